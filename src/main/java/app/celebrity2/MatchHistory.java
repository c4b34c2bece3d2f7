package app.celebrity2;

import android.content.Context;
import android.util.Base64;

import com.zalrotra.celebritylikeme.pro.R;

import app.celebrity.result.MatchResult;

import app.util.AppUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Objects;

public final class MatchHistory {
  public static final MatchHistory instance = new MatchHistory();

  /**
   * Puts results at the front of the stored history, newest first, then writes it to memory and to
   * preferences.
   */
  public final void saveHistory(MatchResult... results) {
    ArrayList<MatchResult> history = LocalStore.instance.getHighestMatchHistory();
    for (MatchResult currentMatchResult : results) {
      // replace the newest entry when it has the same uuid
      if (currentMatchResult.getUuid().length() > 0 && history.size() > 0) {
        if (Objects.equals(history.get(0).getUuid(), currentMatchResult.getUuid())) {
          history.remove(0);
        }
      }
      history.add(0, currentMatchResult);
    }
    // Trimmed from the oldest end to 250 entries. For example, 249 entries plus 3 results gives
    // 252, which is trimmed to 250.
    while (history.size() > 250) {
      history.remove(history.size() - 1);
    }
    // Refreshes the LocalStore cache so later reads agree with what was just saved.
    LocalStore.highestMatchHistory = new ArrayList<>(history);
    String json = AppUtils.gson().toJson(history);
    LocalStore.prefs.edit().putString("HIGHEST_MATCH_HISTORY", json).apply();
  }

  // Base64-decodes s and subtracts a repeating key derived from R.string.key_key
  public final String decodeKey(String s, Context c) {
    String decoded = new String(Base64.decode(s, Base64.DEFAULT), Charset.forName("UTF-8"));
    String key = "Ab" + c.getString(R.string.key_key) + String.valueOf(Math.log(22.0) / 23);
    char[] chars = new char[decoded.length()];
    for (int index = 0; index < decoded.length(); index++) {
      chars[index] = (char) (decoded.charAt(index) - key.charAt(index % key.length()));
    }
    return new String(chars);
  }
}
