package app.celebrity2;

import app.celebrity.result.RemoteCategoryNameListHolder;

import java.util.ArrayList;

/**
 * Its b field carries the full list type that getMaleNames needs to parse the stored JSON.
 */
public final class MaleNameTypeToken extends e.i.d.d0.a<ArrayList<RemoteCategoryNameListHolder>> {
  }
