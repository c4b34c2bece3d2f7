package com.zalrotra.celebritylikeme.pro.ui.fine_looking;

import e.i.d.d0.a;
import app.celebrity.result.Concept;

import java.util.List;

/**
 * Exists so its superclass type argument, List<? extends Concept>, stays readable at runtime.
 */
public final class FineLookingResultActivity$ConceptListType extends a<List<? extends Concept>> {
}
