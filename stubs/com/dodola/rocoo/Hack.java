// Stand-in for the RocooFix hot-fix marker class (not served by any registry).
// There is no hot fixing: the app only names Hack.class inside code that never runs, so the class is empty.
package com.dodola.rocoo;

public class Hack {
}
