// Stand-in for the encryption levels of the key-value storage library (see o.java).
package com.b.a;

public enum r {
    MEDIUM
}
