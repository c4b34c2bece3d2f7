package app.celebrity2;

import app.celebrity.result.RemoteCategoryNameListHolder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Its type carries the full list type that getFemaleNames needs to parse the stored JSON.
 */
public final class FemaleNameTypeToken extends TypeToken<ArrayList<RemoteCategoryNameListHolder>> {
  }
