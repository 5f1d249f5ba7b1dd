/*
 * Loads equipment settings stored as JSON arrays, either from raw resources found by name or, for
 * levels, from a file in the app's private files directory. getMinMaxSpeed and loadLevels build a
 * resource name from a product id, look up its raw id, and read it through loadJsonArray and
 * readRawJsonArray. Read and parse failures are logged and turned into null, which getMinMaxSpeed
 * replaces with a fixed default and loadLevels passes on. The Context given at construction
 * supplies resources, the package name and the files directory.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResourceLoader {
    public Context context;

  public JsonResourceLoader(Context context) {
    this.context = context;
  }

  /**
   * Reads the whole resource into a buffer sized by available() and parses it as a JSON array. I/O
   * and parse errors are logged and give null, but Resources.NotFoundException is not caught here
   * and reaches the caller.
   */
  public final JSONArray readRawJsonArray(int raw) {
    try (InputStream fis = context.getResources().openRawResource(raw)) {
      byte[] buffer = new byte[fis.available()];
      int size = fis.read(buffer);
      if (size > 0) {
        Log.i("HELPSUCCESS", String.valueOf(size));
      }
      fis.close();
      // new String(byte[]) decodes with the platform default charset.
      String json = new String(buffer);
      return new JSONArray(json);
    } catch (IOException | JSONException e) {
      Log.e("HELPERERROR", e.getMessage());
      return null;
    }
  }

  /**
   * Loads min level, max level and max speed of a domyos model from its raw JSON resource.
   *
   * @param pId product Id
   * @return array of min level - max level - max speed
   */
  public float[] getMinMaxSpeed(int pId) {
      JSONArray res = null;
      // Ids of zero or below give null, not the default triple.
      if (pId <= 0) {
        return null;
      }
      try {
          // For example, pId 12 looks for the raw resource equipment_domyos_model_12 and checks
          // for a local file named equipment_domyos_model_12.json.
          String model = "equipment_domyos_model_" + pId;
          String packageName = context.getPackageName();
          // Raw resource id looked up by name; -1 when the lookup fails.
          int resId;
          try {
              resId = context.getResources().getIdentifier(model, "raw", packageName);
          } catch (Exception e) {
              e.printStackTrace();
              resId = -1;
          }
        // An unknown name gives id 0, and reading it throws NotFoundException. loadJsonArray turns
        // that into a RuntimeException, which the catch below logs, leaving res null so the
        // defaults are used.
        res = loadJsonArray(resId, model + ".json");
      } catch (Exception e) {
        Log.e("KEV", "Exception getDomyosMinMaxSpeed " + e.getMessage());
      }

      // Only a one-element array is used. Any other length, a null res, or a missing minLevel or
      // maxLevel falls through to the defaults.
      if (res != null && res.length() == 1) {
        JSONObject stepObject = null;
      try {
        stepObject = res.getJSONObject(0);
        float maxSpeed = 0;
        float minSpeed = (float) stepObject.getDouble("minLevel");
        float maxLevel = (float) stepObject.getDouble("maxLevel");
        // maxSpeed is optional: an absent or JSON-null value leaves it at 0.
        if (!stepObject.isNull("maxSpeed")) maxSpeed = (float) stepObject.getDouble("maxSpeed");

        return new float[] {minSpeed, maxLevel, maxSpeed};
      } catch (JSONException e) {
          Log.e("Error", e.getMessage());
      }
    }

    // A fallback triple of 1, 15 and 10, in the same order as the parsed one.
    return new float[] {1, 15, 10};
  }

    public final String getEquipmentLevelName(int pId) {
        // For example, 7 gives equipment_level_7.
        return String.format("equipment_level_%1s", pId);
    }

  public List<SlopeCoefficient> loadLevels(int pId) {
    // Only -1 is rejected here; 0 and other negative ids still go on to the lookup.
    if (pId == -1) return null;

      String levelName = getEquipmentLevelName(pId);
      JSONArray levelJson = null;

      // A file saved under the bare level name in the files directory takes precedence over the
      // bundled raw resource.
      String localFilename = context.getFilesDir().getAbsolutePath() + "/" + getEquipmentLevelName(pId);
      File f = new File(localFilename);
      if (f.exists()) {
          try (FileInputStream fis = context.openFileInput(getEquipmentLevelName(pId))) {
              byte[] buffer = new byte[fis.available()];
              int size = fis.read(buffer);
              if (size > 0) {
                  Log.i("HELPSUCCESS", String.valueOf(size));
              }
              fis.close();
              String json = new String(buffer);
              levelJson = new JSONArray(json);
          } catch (IOException | JSONException e) {
              Log.e("HELPERERROR", e.getMessage());
              levelJson = null;
          }
          // An empty local array counts as no data, so the method returns null rather than an
          // empty list.
          if (levelJson != null && levelJson.length() == 0) levelJson = null;
      } else {
          try {
              String packageName = context.getPackageName();
              // Raw resource id looked up by name; -1 when the lookup fails.
              int resId;
              try {
                  resId = context.getResources().getIdentifier(levelName, "raw", packageName);
              } catch (Exception e) {
                  e.printStackTrace();
                  resId = -1;
              }
          // A missing raw resource surfaces as a RuntimeException from loadJsonArray, which the
          // catch below turns into a null result.
          levelJson = loadJsonArray(resId, levelName + ".json");
          } catch (Exception e) {
              Log.e("HELPERERROR", e.getMessage());
              return null;
          }
      }
      if (levelJson != null) {
          ArrayList<SlopeCoefficient> levels = new ArrayList<>();
          // Each element is parsed on its own. An element with a missing or mistyped field is
          // logged and skipped, so the list can be shorter than the array.
          for (int l = 0; l < levelJson.length(); l++) {
              try {
                  JSONObject stepObject = levelJson.getJSONObject(l);
                  String cLevel = stepObject.getString("level");
                  int level;
                  // A level that reads as the text null is stored as -1; any other value must
                  // parse as an int, or the whole entry is skipped.
                  if (!cLevel.equals("null")) level = stepObject.getInt("level");
                  else level = -1;
                  float a = (float) stepObject.getDouble("a");
                  float b = (float) stepObject.getDouble("b");
                  float c = (float) stepObject.getDouble("c");
                  float slopeMax = (float) stepObject.getDouble("slopeMax");
                  float slopeMin = (float) stepObject.getDouble("slopeMin");
                  String levelShortName = stepObject.getString("nameShort");

                  levels.add(new SlopeCoefficient(a, b, c, level, slopeMax, slopeMin, levelShortName));
              } catch (JSONException e) {
                  Log.e("HELPERERROR", e.getMessage());
              }
          }
          return levels;
      }
      return null;
  }

  /**
   * Reads the raw JSON resource, unless a non-empty file with the given name already exists in
   * the app's files, in which case null is returned.
   */
  public final JSONArray loadJsonArray(int resource, String resourceName) {
    // getFileStreamPath resolves the name inside the app's private files directory.
    File file = context.getFileStreamPath(resourceName);
    if (!(file.exists() && file.length() > 0)) {
      try {
        return readRawJsonArray(resource);
      } catch (Resources.NotFoundException e) {
        Log.e("HELPERERROR", e.getMessage());
        // The unchecked exception names the missing file; both callers catch it with a general
        // Exception handler.
        throw new RuntimeException("Missing raw file: " + resourceName);
      }
    }

    return null;
  }

  /**
   * Each constant keeps only its drawable id; the id and name arguments are not stored.
   */
  public enum SensorType {
    UNKNOWN(-1, "unknown", R.drawable.sensor_unknown),
      SPEED (0, "speed", R.drawable.sensor_rpm),
      SPEED_INTERACTIVE (1, "speed_interactive", R.drawable.sensor_rpm),
      CADENCE(2, "cadence", R.drawable.sensor_rpm),
      POWER(3, "power", R.drawable.sensor_power),
      HEARTRATE(4, "heartrate", R.drawable.sensor_hearthrate),
      SPEED_CADENCE(5, "speed_cadence", R.drawable.sensor_rpm),
      FOOTPOD(99, "footpod", R.drawable.sensor_footpod);

      public int sensorResId;

      SensorType(int id, String name, int sensorResId) {
          this.sensorResId = sensorResId;
      }
  }
}
