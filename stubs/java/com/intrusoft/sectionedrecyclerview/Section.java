// Stand-in for the sectionedrecyclerview library (not served by any registry): one section of a
// sectioned list, giving the child rows shown under its header.
package com.intrusoft.sectionedrecyclerview;

import java.util.List;

public interface Section<C> {
    List<C> getChildItems();
}
