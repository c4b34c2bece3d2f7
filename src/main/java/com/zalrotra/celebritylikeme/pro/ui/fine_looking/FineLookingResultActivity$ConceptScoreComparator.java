package com.zalrotra.celebritylikeme.pro.ui.fine_looking;

import app.celebrity.result.Concept;
import e.l.m2;

import java.util.Comparator;

public final class FineLookingResultActivity$ConceptScoreComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t1, T t2) {
        // Passes t2 before t1, so sorting gives the reverse of m2.a's order on value.
        return m2.a(Double.valueOf(((Concept) t2).getValue()), Double.valueOf(((Concept) t1).getValue()));
    }
}
