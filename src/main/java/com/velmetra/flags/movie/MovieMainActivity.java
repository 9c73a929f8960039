/*
 * A menu screen with six buttons. Two open the category and language lists, and three call the
 * base class's more-apps, share and picks actions. The last one resumes the most recently played
 * movie. That movie's name and link are read from AppPrefs, where MoviePlayActivity writes them
 * when playback starts. The player opens only if both are non-empty. Banners are shown on every
 * creation and full ads only on a fresh start.
 */
package com.velmetra.flags.movie;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.ndt.ads.v7.helpers.AppPrefs;
import com.dev.ndt.ads.v7.util.AdLog;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;

public class MovieMainActivity extends AdsActivityBase
{
	private ProgressDialog progressDialog;
	private String apiKey = "";
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.movie_activity_main);	
		
        final Button btnCategory = (Button)findViewById(R.id.btnCategory);
        btnCategory.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(final View view) 
			{
                final Intent intent = new Intent(MovieMainActivity.this, MovieCategoriesActivity.class);
                MovieMainActivity.this.startActivity(intent);
			}
        });
        
        final Button languages = (Button)findViewById(R.id.languages);
        languages.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(final View view) 
			{
                final Intent intent = new Intent(MovieMainActivity.this, MovieLanguagesActivity.class);
                MovieMainActivity.this.startActivity(intent);
			}
        });
        
        final Button more = (Button)findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() 
        {
			@Override
			public void onClick(final View view) 
			{
				showMoreApps();
			}
        });
	    
         final Button share = (Button)findViewById(R.id.share);
         share.setOnClickListener(new View.OnClickListener() 
         {
			 @Override
			 public void onClick(final View view) 
			 {
				 shareApp();
			 }
         });
        
	     final Button pick = (Button)findViewById(R.id.pick);
	     pick.setOnClickListener(new View.OnClickListener() 
	     {
			 @Override
			 public void onClick(final View view) 
			 {
				 showPicks();
			 }
         });
	     
	     final Button continuebtn = (Button)findViewById(R.id.continuebtn);
	     continuebtn.setOnClickListener(new View.OnClickListener() 
	     {
			 @Override
			 public void onClick(final View view) 
			 {
				 // These getters are relied on to return non-null strings here, since length() is
				 // called on both. An empty string in either field counts as no movie played yet.
				 String name = AppPrefs.getInstance().getMovieLastName(MovieMainActivity.this);
				 String link = AppPrefs.getInstance().getMovieLastLink(MovieMainActivity.this);
				 
				 if (name.length() > 0  && link.length() > 0)
				 {
					 Intent i = new Intent(MovieMainActivity.this, MoviePlayActivity.class);
					 i.putExtra("LINK_KEY", link);
					 i.putExtra("VIDEO_NAME_KEY", name);
					 MovieMainActivity.this.startActivity(i);
				 } 
				 else
				 {
					 AdLog.showShortToast(MovieMainActivity.this, "You must first play a movie!");
				 }
			 }
         });
	     
	     // Banners are shown on every creation. showAllAds below runs only when there is no saved
	     // state.
	     showBanners();
	     
	     if (savedInstanceState == null)
	     {
	    	 showAllAds();
	     }
	}
	
    
	@Override
	public void onPause() 
    {
        super.onPause();
        if (progressDialog != null) 
        {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
    }
	
}
