/*
 * Click handler for one row of the SearchActivity list that returns the chosen place to the caller
 * and closes the search screen. In mode 1 the row comes from poiResults and is added to the search
 * history. In any other mode the row is a history entry, and its time is refreshed through
 * historyDao. In both cases the result intent carries latitude, longitude, place name and
 * tomyplace=false with RESULT_OK, and then the keyboard is hidden and the activity finishes.
 */
package com.velvolin.evlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.velvolin.evlib.model.HistoryItem;
import com.velvolin.evlib.util.KeyboardHider;
import com.velvolin.evlib.util.TimeUtil;

class SearchResultClickListener implements View.OnClickListener
{
  /**
   * Index into poiResults or historyList, fixed when the row is bound.
   */
  private final int                                    position;

  final SearchActivity.SearchAdapter                                  outer;

  SearchResultClickListener( final SearchActivity.SearchAdapter searchadapter , final int position )
  {
    this.outer = searchadapter;
    this.position = position;
  }

  @Override
  public void onClick( final View v )
  {
    final Intent intent = new Intent();

    LatLng latLng;
    String placeName;

    if ( this.outer.mode == 1 )
    {
      latLng = this.outer.activity.poiResults.get( this.position ).location;
      placeName = this.outer.activity.poiResults.get(this.position).name;
    }
    else
    {
      latLng = new LatLng( this.outer.activity.historyList.get( this.position ).getLatitude() ,
          this.outer.activity.historyList.get( this.position ).getLongitude() );
      placeName = this.outer.activity.historyList.get(this.position).getName();
      // History names are stored as name, newline, address, as built in mode 1 below, so only the
      // first line is returned. For example, "Park\nMain St" gives "Park".
      final String[] placeNames = placeName.split( "\n" );
      if ( placeNames != null && placeNames.length > 0 )
      {
        placeName = placeNames[0];
      }
      // The old time is read before the time is refreshed, because updateSearch takes both the
      // updated item and its previous time.
      final long oldTime = this.outer.activity.historyList.get(this.position).getTime();
      this.outer.activity.historyList.get(this.position).setTime( TimeUtil.currentTimeMillis() );
      this.outer.activity.historyDao.updateSearch( this.outer.activity.historyList.get(this.position) , oldTime );
    }
    intent.putExtra( "Latitude" , latLng.latitude );
    intent.putExtra( "Longitude" , latLng.longitude );
    intent.putExtra( "PlaceName" , placeName );
    intent.putExtra( "tomyplace" , false );

    // The result is set before finish so that the caller receives it.
    this.outer.activity.setResult( Activity.RESULT_OK , intent );

    if ( this.outer.mode == 1 )
    {
      // The stored entry joins the POI name and address with a newline, which the history branch
      // above splits apart again.
      final HistoryItem history = new HistoryItem( TimeUtil.currentTimeMillis() ,
          latLng.latitude , latLng.longitude , this.outer.activity.poiResults.get( this.position ).name + "\n"
              + this.outer.activity.poiResults.get(this.position).address );
      this.outer.activity.historyDao.insertSearch( history );
    }
    final KeyboardHider keyboardhider = new KeyboardHider( this.outer.activity ,
        this.outer.activity.keywordInput );
    keyboardhider.hideKeyboard();
    this.outer.activity.finish();
  }
}
