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
  public final void saveHistory(MatchResult... result) {
    ArrayList<MatchResult> userList = LocalStore.instance.getHighestMatchHistory();
    for (MatchResult currentMatchResult : result) {
      // replace the newest entry when it has the same uuid
      if (currentMatchResult.getUuid().length() > 0 && userList.size() > 0) {
        if (Objects.equals(userList.get(0).getUuid(), currentMatchResult.getUuid())) {
          userList.remove(0);
        }
      }
      userList.add(0, currentMatchResult);
    }
    // Trimmed from the oldest end to 250 entries. For example, 249 entries plus 3 results gives
    // 252, which is trimmed to 250.
    while (userList.size() > 250) {
      userList.remove(userList.size() - 1);
    }
    // Refreshes the LocalStore cache so later reads agree with what was just saved.
    LocalStore.highestMatchHistory = new ArrayList<>(userList);
    String json = AppUtils.gson().toJson(userList);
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
