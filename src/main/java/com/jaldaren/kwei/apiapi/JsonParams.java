/*
 * Collects request parameters into one org.json object through typed put overloads. Each overload
 * skips null keys and prints any JSONException instead of throwing it, so a rejected entry is
 * simply dropped.
 */
package com.jaldaren.kwei.apiapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams {

  public final JSONObject params = new JSONObject();

  /**
   * A null value is skipped, so an earlier value under the key stays; org.json would otherwise
   * remove the key.
   */
  public void put(String key, String value) {
    if (key != null && value != null) {
      try {
        params.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * JSONObject rejects NaN and infinite doubles with JSONException, so such values leave the key
   * unchanged.
   */
  public void put(String key, double value) {
    if (key != null) {
      try {
        params.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public void put(String key, int value) {
    if (key != null) {
      try {
        params.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public void put(String key, long value) {
    if (key != null) {
      try {
        params.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public void put(String key, boolean value) {
    if (key != null) {
      try {
        params.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Null arrays and objects are not filtered here, and org.json treats a null value as removal of
   * the key.
   */
  public void put(String key, JSONArray value) {
    if (key != null) {
      try {
        params.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public void put(String key, JSONObject value) {
    if (key != null) {
      try {
        params.put(key, value);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public JsonParams remove(String name) {
    params.remove(name);
    return this;
  }

  /**
   * Returns the live object, so later puts stay visible to whoever holds it.
   */
  public JSONObject toJson() {
    return params;
  }

  @Override
  public String toString() {
    return params.toString();
  }
}
