package com.velvolin.evlib;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.velvolin.evlib.util.RequestParam;

import org.json.JSONException;
import org.json.JSONObject;

class DbDownloadListener
    implements com.android.volley.Response.Listener<JSONObject>
{
	final MainActivity activity;

  DbDownloadListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResponse(JSONObject paramObject)
  {
    saveDatabase((JSONObject)paramObject);
  }

  public void saveDatabase(JSONObject paramJSONObject)
  {
    try
    {
      if (!paramJSONObject.getString(RequestParam.STATUS.getValue()).equals("000000"))
        return;
      String str1 = paramJSONObject.getString(RequestParam.DB_CONTENT.getValue());
      if (!TextUtils.isEmpty(str1))
      {
        byte[] arrayOfByte = Base64.decode(str1, 0);
        String str2 = new StringBuilder(String.valueOf(activity.splashLogoView.getContext().getFilesDir().getParent())).append("/databases/").toString() + "china_province_city_zone.db";
        FileOutputStream localFileOutputStream;
        try
        {
          localFileOutputStream = new FileOutputStream(new File(str2));
        }
        catch (FileNotFoundException localFileNotFoundException)
        {
          localFileNotFoundException.printStackTrace();
          localFileOutputStream = null;
        }
        if (localFileOutputStream != null)
        {
          try
          {
            localFileOutputStream.write(arrayOfByte, 0, arrayOfByte.length);
            localFileOutputStream.flush();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
          finally
          {
            try
            {
              localFileOutputStream.close();
            }
            catch (IOException localCloseException)
            {
              localCloseException.printStackTrace();
            }
          }
        }
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
