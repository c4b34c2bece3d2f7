package app.celebrity2;

import app.celebrity.result.RemoteCategoryNameListHolder;

import java.util.ArrayList;

/**
 * Its b field carries the full list type that getFemaleNames needs to parse the stored JSON.
 */
public final class FemaleNameTypeToken extends e.i.d.d0.a<ArrayList<RemoteCategoryNameListHolder>> {
  }
