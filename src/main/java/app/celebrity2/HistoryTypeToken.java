package app.celebrity2;

import app.celebrity.result.MatchResult;

import java.util.ArrayList;

/**
 * Its b field carries the full list type that getHighestMatchHistory needs to parse the stored
 * JSON.
 */
public final class HistoryTypeToken extends e.i.d.d0.a<ArrayList<MatchResult>> {
  }
