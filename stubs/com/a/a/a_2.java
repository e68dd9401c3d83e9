// Stand-in for the crash-reporting kit that the activities hand to a.a.a.a.f (see f.java).
package com.a.a;

public class a_2 {
}
