// Stand-in for the Mosambee card terminal SDK (a device SDK no registry serves): the currency of a
// card transaction.
package com.mosambee.lib;

public enum Currency {
    INR
}
