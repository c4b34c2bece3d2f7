package app.celebrity2;

import app.celebrity.result.RemoteCategoryNameListHolder;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Its type carries the full list type that getMaleNames needs to parse the stored JSON.
 */
public final class MaleNameTypeToken extends TypeToken<ArrayList<RemoteCategoryNameListHolder>> {
  }
