/*
 * Keeps app data in one SharedPreferences file. init must run before any other call, because every
 * read goes through the static prefs field. Each list getter parses a JSON array stored under a
 * fixed key on first use, caches it in a static field, and returns a fresh ArrayList copy, so
 * changes to the returned list leave the cache alone. The expiry checks compare a stored
 * millisecond timestamp with the current time.
 */
package app.celebrity2;

import android.content.Context;
import android.content.SharedPreferences;

import app.celebrity.result.MatchResult;
import app.celebrity.result.RemoteCategoryNameListHolder;

import app.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LocalStore {
  public static SharedPreferences prefs;
  public static List<MatchResult> highestMatchHistory;
  public static final LocalStore instance = new LocalStore();

  public static List<RemoteCategoryNameListHolder>
          maleNames, femaleNames;

  public final List<RemoteCategoryNameListHolder> getFemaleNames() {
    if (femaleNames == null) {
      Type type = (new FemaleNameTypeToken()).getType();
      femaleNames = (List<RemoteCategoryNameListHolder>) loadList("FEMALENAME", type);
    }

    return new ArrayList<>(femaleNames);
  }

  public final ArrayList<MatchResult> getHighestMatchHistory() {
    if (highestMatchHistory == null) {
      Type type = (new HistoryTypeToken()).getType();
      highestMatchHistory = (List<MatchResult>) loadList("HIGHEST_MATCH_HISTORY", type);
    }

    return new ArrayList<>(highestMatchHistory);
  }

  public final List<RemoteCategoryNameListHolder> getMaleNames() {
    if (maleNames == null) {
      Type type = (new MaleNameTypeToken()).getType();
      maleNames = (List<RemoteCategoryNameListHolder>) loadList("MALENAME", type);
    }

    return new ArrayList<>(maleNames);
  }

  /**
   * A missing key yields "[]", so on a first run the getters cache an empty list, not null.
   */
  public final List<?> loadList(String prefName, Type type) {
    return AppUtils.gson().fromJson(prefs.getString(prefName, "[]"), type);
  }

  public static final void init(Context context) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("com.remixmusic.soundbooster.djapp.prefs", Context.MODE_PRIVATE);
    LocalStore.prefs = sharedPreferences;
  }

  // true when the stored timestamp is missing or older than one day
  public final boolean isExpired(String prefName) {
    long time = prefs.getLong(prefName, 0L);
    if (time == 0L) {
      return true;
    } else {
      // For example, a timestamp stored 25 hours ago gives 90,000,000 ms, which is above the
      // 86,400,000 ms limit, so the data counts as expired.
      time = (new Date()).getTime() - time;
      return time > TimeUnit.DAYS.toMillis(1L);
    }
  }

  public final boolean isFemaleNamesExpired() {
    return isExpired("FEMALENAMEDATE");
  }

  public final boolean isMaleNamesExpired() {
    return isExpired("MALENAMEDATE");
  }

  }
