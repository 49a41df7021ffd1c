package com.gardelix.forum.base.retrofit.rx;

import m.a.b1.b_2;
import m.a.j_2;
import m.a.p_2;
import m.a.q0.c.a_2;

public class RxTransformer {
    public static <T>p_2<T, T> transform(){
        // Upstream is subscribed on b_2.c() and results are observed on a_2.b(); apply this once
        // per chain.
        return upstream ->  upstream
                .d6(b_2.c())
                .d4(a_2.b());
    }
}
