/*
 * Volley listener that turns the site list reply into SiteInfo objects in SiteListActivity.sites
 * and updates the views. Status 210041 rebuilds the list from the data field and posts
 * SiteListUpdateRunnable. Status 200071 posts SiteListEmptyRunnable. Status 200094 shows the empty
 * state directly. Any other status posts SiteListHideLoadingRunnable. A JSONException, including
 * one from a missing field in any single site, posts SiteListExceptionRunnable instead.
 */
package com.velvolin.evlib.activity;

import android.view.View;

import com.velvolin.evlib.model.SiteInfo;
import com.velvolin.evlib.util.RequestParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SiteListResponseHandler implements com.android.volley.Response.Listener<JSONObject>
{
  final SiteListActivity outer;

  SiteListResponseHandler( final SiteListActivity sitelistactivity )
  {
    this.outer = sitelistactivity;
  }

  @Override
  public void onResponse(final JSONObject response) {
		final JSONObject result = response;
		handleResponse(result);
	}

	public void handleResponse(JSONObject result) {

    try
    {
      final String status = result.getString( RequestParam.STATUS.getValue() );
      final String message = result.getString( RequestParam.MSG.getValue() );
      if ( status.equals( "210041" ) )
      {
        // data is read as a string and then parsed again, so it must hold a JSON array in text
        // form, such as "[{...}]".
        final String dataStr = result.getString( RequestParam.DATA.getValue() );
        // The old sites are cleared before parsing, so a failure partway through leaves only the
        // sites added up to that point.
        this.outer.sites.clear();
        final JSONArray datajsons = new JSONArray( dataStr );
        for ( int i = 0; i < datajsons.length(); i++ )
        {
          final JSONObject siteJson = datajsons.getJSONObject( i );

          final String siteImg = siteJson.getString( RequestParam.SITEIMG.getValue() );
          final String distance = siteJson.getString( RequestParam.DISTANCE.getValue() );
          final String stationId = siteJson.getString( RequestParam.STATIONID.getValue() );
          // count and parkingCounts are read with getInt, which also accepts numeric strings; the
          // other fields are read as strings.
          final int leftCount = siteJson.getInt( RequestParam.COUNT.getValue() );
          final String longitude = siteJson.getString( RequestParam.LONGITUDE.getValue() );
          final String latitude = siteJson.getString( RequestParam.LATITUDE.getValue() );
          final int parkingCounts = siteJson.getInt( RequestParam.PARKINGCOUNTS.getValue() );
          final String name = siteJson.getString( RequestParam.NAME.getValue() );
          final String address = siteJson.getString( RequestParam.ADDRESS.getValue() );
          final SiteInfo sinfo = new SiteInfo();
          sinfo.setSiteImg( siteImg );
          sinfo.setDistance( distance );
          sinfo.setName( name );
          sinfo.setAddress( address );
          sinfo.setStationId( stationId );
          sinfo.setCount( leftCount );
          sinfo.setParkingCounts( parkingCounts );
          // Coordinates arrive as strings and are converted here, so "31.23" becomes 31.23.
          sinfo.setLongitude( Double.valueOf( longitude ) );
          sinfo.setLatitude( Double.valueOf( latitude ) );
          this.outer.sites.add( sinfo );

        }
        // The view update is posted to siteButtonFirst's thread, and it carries the array so the
        // runnable can tell whether the reply was empty.
        this.outer.siteButtonFirst.post( new SiteListUpdateRunnable(this , datajsons) );
      }
      else
      {
        if ( "200071".equals( status ) )
        {
          this.outer.siteButtonFirst.post( new SiteListEmptyRunnable(this) );
        }
        else if ( "200094".equals( status ) )
        {
          this.outer.dismissDialog();
          // The empty hint is shown and the list is made INVISIBLE, as in SiteListEmptyRunnable.
          this.outer.emptyHintView.setVisibility( View.VISIBLE );
          this.outer.siteListView.setVisibility( View.INVISIBLE );
        }
        else
        {
          this.outer.siteButtonFirst.post( new SiteListHideLoadingRunnable(this) );
        }
      }
    }
    catch ( final JSONException e )
    {
      e.printStackTrace();
      // The parsing error only dismisses the dialog; sites may already have been cleared above.
      this.outer.siteButtonFirst.post( new SiteListExceptionRunnable(this) );
    }
  }
}
