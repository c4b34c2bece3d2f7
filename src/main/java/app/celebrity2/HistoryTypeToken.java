package app.celebrity2;

import app.celebrity.result.MatchResult;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Its type carries the full list type that getHighestMatchHistory needs to parse the stored
 * JSON.
 */
public final class HistoryTypeToken extends TypeToken<ArrayList<MatchResult>> {
  }
