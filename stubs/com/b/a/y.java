// Stand-in for the log levels of the key-value storage library (see o.java).
package com.b.a;

public enum y {
    NONE
}
