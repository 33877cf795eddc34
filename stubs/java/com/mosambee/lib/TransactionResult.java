// Stand-in for the Mosambee card terminal SDK (a device SDK no registry serves): the listener
// that receives a transaction's result and the terminal's prompts.
package com.mosambee.lib;

public interface TransactionResult {
    void onResult(ResultData result);

    void onCommand(String command);
}
