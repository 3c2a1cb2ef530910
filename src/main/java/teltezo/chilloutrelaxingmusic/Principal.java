/*
 * Runs the app's start screen. Four session buttons and a customise button save a choice under the
 * key quesesiones, then open either the customisation screen (choice 5) or the music-session
 * screen, sometimes after an interstitial ad. displayInterstitial and the ad listener's onAdClosed
 * both end in versesion, so navigation happens once, either at once or after the ad is dismissed.
 * Choices 3 and 4 first need an active network. Button backgrounds come from image numbers in the
 * chillout preferences and are reloaded on resume when the elcambio flag reads 2; the rate and
 * more-apps buttons open Play Store pages after a confirming dialog.
 */
package teltezo.chilloutrelaxingmusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Principal extends Activity {
	TextView portada;
	Button sesion1,sesion2,sesion3,sesion4,personalizar,rate,moreapps;
	LinearLayout linearabajo;	
	CountDownTimer startcountdown;
	SharedPreferences Datossesion;	
	/**
	 * sesion is the chosen screen: 1 to 4 for music sessions, 5 for customisation. img1 to img4
	 * are background numbers for the four session buttons. coninternet records whether button 3 or
	 * 4 asked for the network check. havotado starts at 1 and becomes 2 once a store link is
	 * followed. cambiando mirrors the elcambio flag.
	 */
	int sesion,img1,img2,img3,img4,coninternet,havotado,cambiando;
	SharedPreferences Datovotar,Datoschillout,Datoscambio;	
	private InterstitialAd mInterstitialAd; // To add interstitial 
	private AdView mAdView; //To add banner
	/**
	 * Interstitial gate. 1 lets displayInterstitial show a loaded ad. It becomes 2 once an ad is
	 * shown and returns to 1 only when the 90 s timer started in onAdClosed finishes, so no ad
	 * appears for 90 s after a dismissal.
	 */
	int visto;
	/**
	 * Created again on each ad close and kept in a field so onDestroy can cancel it.
	 */
	CountDownTimer nuevointersti;
 	public static  int cincoseg=2000;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
	    setContentView(R.layout.principal);	 
	    portada=(TextView)findViewById(R.id.portada);
	    sesion1=(Button)findViewById(R.id.sesion1);	
	    sesion2=(Button)findViewById(R.id.sesion2);
	    sesion3=(Button)findViewById(R.id.sesion3);
	    sesion4=(Button)findViewById(R.id.sesion4);
	    personalizar=(Button)findViewById(R.id.personalizar);
	    rate=(Button)findViewById(R.id.rate);
	    moreapps=(Button)findViewById(R.id.moreapps);
	    linearabajo=(LinearLayout)findViewById(R.id.linearabajo);
	    // Must come after the four session buttons are looked up, since lasimagenes sets their
	    // backgrounds.
	    lasimagenes();	 
	    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
	    mInterstitialAd = new InterstitialAd(this); // To add interstitial 
	    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); // To add interstitial 
	    // The first interstitial is requested here so it has time to load before the first tap.
	    mInterstitialAd.loadAd(new AdRequest.Builder().build()); //To add interstitial 
	    mAdView = (AdView) findViewById(R.id.adView); //To add banner
	    AdRequest adRequest = new AdRequest.Builder().build();//To add banner
	    mAdView.loadAd(adRequest);//To add banner   
	    // The gate starts open, so the first tap may show an ad if one has loaded by then.
	    visto=1;
	    // Missing keys default to "1", so a first run starts at session 1 and counts as not having
	    // voted.
	    Datossesion=getSharedPreferences("lassesiones",Context.MODE_PRIVATE);
	    String quesesiones=Datossesion.getString("quesesiones","1");
	    sesion=Integer.parseInt(quesesiones);//SharedPreferences sesion 
	    Datovotar=getSharedPreferences("votar",Context.MODE_PRIVATE);
	    String voto=Datovotar.getString("voto","1");
	    havotado=Integer.parseInt(voto);//SharedPreferences havotado 
	    // Only onAdClosed acts. The other callbacks are empty, so a failed load simply leaves
	    // isLoaded false and taps navigate directly.
	    mInterstitialAd.setAdListener(new AdListener() {
			
		 
		    @Override
		    public void onAdLoaded() {
		    }
		 
		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		    }
		 
		    @Override
		    public void onAdOpened() {
		    }
		 
		    @Override
		    public void onAdLeftApplication() {
		    }
		 
		    @Override
		    public void onAdClosed() {              
		        // Ticks are ignored. After 90000 ms onFinish reopens the gate and requests the
		        // next ad.
		        nuevointersti=new CountDownTimer(90000, 1000) {//nuevo intersticial en 90 segundos
		            public void onTick(long millisUntilFinished) {
		            }
		            public void onFinish() {
		               visto=1;
			           mInterstitialAd.loadAd(new AdRequest.Builder().build());  
		            }
		         }.start();
		      // The navigation held back while the ad was on screen happens here, using the sesion
		      // saved before the ad opened.
		      versesion();
		    }
		});	                  
	}
	/**
	 * Always ends in navigation. If the gate is open and an ad is loaded, the ad is shown and
	 * versesion runs later from onAdClosed; otherwise versesion runs at once, so a tap never waits
	 * on an ad still loading.
	 */
	public void displayInterstitial()//when someone clicked show interstitial 
	{
		if(visto==1)
		{	
		   if (mInterstitialAd.isLoaded()) 
		   {
		      	mInterstitialAd.show();
		      	visto=2;		      	
		   }
		   else
		   {
			   versesion();
		   }
		}
		else
		{
			versesion();
		}
	}
	
	/**
	 * Reads four image numbers with defaults 1 to 4 and maps each value from 1 to 10 onto drawable
	 * fondoNp for its button. For example, imagentres = "7" gives sesion3 fondo7p, while 0 or 11
	 * leaves it with no background. A non-numeric stored value makes parseInt throw
	 * NumberFormatException.
	 */
	public void lasimagenes()
	{
		Datoschillout= getSharedPreferences("chillout",Context.MODE_PRIVATE);
		String imagenuno=Datoschillout.getString("imagenuno","1");
		String imagendos=Datoschillout.getString("imagendos","2");
		String imagentres=Datoschillout.getString("imagentres","3");
		String imagencuatro=Datoschillout.getString("imagencuatro","4");
   		img1=Integer.parseInt(imagenuno);//SharedPreferences 
   		img2=Integer.parseInt(imagendos);//SharedPreferences 
   		img3=Integer.parseInt(imagentres);//SharedPreferences 
   		img4=Integer.parseInt(imagencuatro);//SharedPreferences 
   		// All four backgrounds are cleared first, so the if-chains need no else branch and an
   		// unmatched number stays blank.
   		sesion1.setBackgroundDrawable (null);
 		sesion2.setBackgroundDrawable (null);
 		sesion3.setBackgroundDrawable (null);
 		sesion4.setBackgroundDrawable (null);
 		if(img1==1){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
   		if(img1==2){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
   		if(img1==3){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
   		if(img1==4){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
   		if(img1==5){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
   		if(img1==6){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
   		if(img1==7){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
   		if(img1==8){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
   		if(img1==9){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
   		if(img1==10){sesion1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}

 		if(img2==1){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
   		if(img2==2){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
   		if(img2==3){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
   		if(img2==4){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
   		if(img2==5){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
   		if(img2==6){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
   		if(img2==7){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
   		if(img2==8){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
   		if(img2==9){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
   		if(img2==10){sesion2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}

 		if(img3==1){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
   		if(img3==2){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
   		if(img3==3){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
   		if(img3==4){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
   		if(img3==5){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
   		if(img3==6){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
   		if(img3==7){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
   		if(img3==8){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
   		if(img3==9){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
   		if(img3==10){sesion3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}

 		if(img4==1){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
   		if(img4==2){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
   		if(img4==3){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
   		if(img4==4){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
   		if(img4==5){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
   		if(img4==6){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
   		if(img4==7){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
   		if(img4==8){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
   		if(img4==9){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
   		if(img4==10){sesion4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}
	}
	/**
	 * Without an active network it shows a toast and does nothing more, so buttons 3 and 4 do
	 * nothing offline. With a network it reads coninternet, set just before by versesion3 or
	 * versesion4, to save that session and go on to the ad gate. Any other value, including the
	 * default 0, only returns true.
	 */
	private boolean isNetworkConnected() 
	{
		boolean resultado=true;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) 
		{
			Toast.makeText(getApplicationContext(), getString(R.string.activarinternet), Toast.LENGTH_LONG).show();
			resultado=false;
		} 
		else 
		{
			if(coninternet==3){sesion=3;guardasesion();displayInterstitial();}
			if(coninternet==4){sesion=4;guardasesion();displayInterstitial();}
		  
		}
		return resultado;
	}	
	/**
	 * clear() drops every key in the lassesiones file before writing, so the file holds only
	 * quesesiones. commit() writes synchronously, so the value is stored before navigation starts.
	 */
	public void guardasesion()
	{
		String quesesiones=String.valueOf(sesion);
		SharedPreferences.Editor sesionEditor=Datossesion.edit();
		sesionEditor.clear();
		sesionEditor.putString("quesesiones",quesesiones);
		sesionEditor.commit();
	}	
	/**
	 * Only 5 opens Personalizar; every other value, 1 to 4 from the buttons, opens
	 * SesionesdeMusica.
	 */
	public void versesion()
	{
		if(sesion==5)
		{
			Intent i =new Intent(this,Personalizar.class); 
			startActivity(i);
		}
		else
		{
			Intent i =new Intent(this,SesionesdeMusica.class); 
			startActivity(i);
		}
	}	
	/**
	 * The choice is saved before the ad gate because navigation may happen later, from onAdClosed.
	 */
	public void versesion1(View view)
	{
		sesion=1;guardasesion();displayInterstitial();
	}	
	public void versesion2(View view)
	{
		sesion=2;guardasesion();displayInterstitial();
	}	
	/**
	 * Sessions 3 and 4 go through the network check, which does the save and ad steps only when
	 * connected.
	 */
	public void versesion3(View view)
	{
		coninternet=3;isNetworkConnected();
	}	
	public void versesion4(View view)
	{
		coninternet=4;isNetworkConnected();
	}
	/**
	 * 5 is the value versesion treats as the customisation screen.
	 */
	public void verpersonalizar(View view)
	{
		sesion=5;guardasesion();displayInterstitial();
	}

	public void verrate(View view)
	{
		dialograte();
	}
	/**
	 * The dialog is non-cancelable, so only Yes or No closes it. Yes opens this package's store
	 * listing with ACTION_VIEW and stores havotado = 2 in the votar file.
	 */
	public void dialograte()
	{
		AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
		dialogo1. setTitle(getString(R.string.votar));
		dialogo1.setMessage(getString(R.string.paravotar2));
		dialogo1.setCancelable(false);
		dialogo1.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogo1, int id) 
			{
				String url = "https://play.google.com/store/apps/details?id=teltezo.chilloutrelaxingmusic";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				havotado=2;
			    guardarvoto();
			}
		});
		dialogo1.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogo1, int id) 
			{
				dialogo1.cancel();
			}
		});
		dialogo1.show();
	}	
	/**
	 * Same dialog pattern as dialograte, but Yes opens a store developer page.
	 */
	public void vermoreapps(View view) 
	{
		AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
		dialogo1. setTitle(getString(R.string.masapps));
		dialogo1.setMessage(getString(R.string.masappstexto));
		dialogo1.setCancelable(false);
		dialogo1.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogo1, int id) 
			{
				String url = "https://play.google.com/store/apps/developer?id=Sample+Studio";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				havotado=2;
			    guardarvoto();//SharedPreferences HAVOTADO
				
			}
		});
		dialogo1.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialogo1, int id) 
			{
				dialogo1.cancel();
			}
		});
		dialogo1.show();
	}
	/**
	 * Runs on every return to this screen. When elcambio is 2, the button images are reloaded and
	 * guardarcambio resets the flag to 1, so each change triggers one reload. The default "1"
	 * skips the reload on first start, which onCreate already covered.
	 */
	@Override
	public void onResume() //when return to principal 
	{
	    super.onResume();
	    Datoscambio=getSharedPreferences("cambiandoimg",Context.MODE_PRIVATE);
	    String elcambio=Datoscambio.getString("elcambio","1");
	    cambiando=Integer.parseInt(elcambio);
	    if(cambiando==2) //2 is changing 
	    {
	    	lasimagenes();
	    	guardarcambio();
	    }	   
	}
	
	/**
	 * Like guardasesion, it clears the votar file and writes voto synchronously.
	 */
	public void guardarvoto()
	{
		String voto=String.valueOf(havotado);
		SharedPreferences.Editor Editorvotar=Datovotar.edit();
		Editorvotar.clear();
		Editorvotar.putString("voto",voto);
		Editorvotar.commit();  
	}
	
	/**
	 * Sets both the field and the stored flag back to 1, so the next onResume does not reload the
	 * images again.
	 */
	public void guardarcambio()
	{
		cambiando=1;
		String elcambio=String.valueOf(cambiando);		
 		SharedPreferences.Editor elEditor=Datoscambio.edit();
		elEditor.clear();
		elEditor.putString("elcambio",elcambio);
		elEditor.commit(); 		
	}
	
	/**
	 * Sends the user to the home screen instead of a previous activity, then finishes this one.
	 * The view backgrounds are released after finish() because the views are still in memory until
	 * destroy.
	 */
	@Override
	public void onBackPressed() 
	{
	   Intent intent = new Intent(Intent.ACTION_MAIN);
       intent.addCategory(Intent.CATEGORY_HOME);
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       startActivity(intent);
       finish();             
       liberarmemoria();
	}	
	/**
	 * Drops the drawables held by views so their bitmaps can be freed after finish; some button
	 * texts are cleared as well. The null check lets cancel run only when a timer was assigned.
	 */
	public void liberarmemoria()
	{
		if(startcountdown!=null)
		{
			startcountdown.cancel();
		}
		portada.setBackgroundDrawable(null);
		sesion1.setBackgroundDrawable(null);
		sesion2.setBackgroundDrawable(null);
		sesion3.setBackgroundDrawable(null); sesion3.setText("");
		sesion4.setBackgroundDrawable(null); sesion4.setText("");
		linearabajo.setBackgroundDrawable(null);
		personalizar.setBackgroundDrawable(null);
		rate.setBackgroundDrawable(null); rate.setText("");
		moreapps.setBackgroundDrawable(null);

	}		
	/**
	 * Stops the 90 s ad cooldown, if one runs, and releases the banner, so neither outlives this
	 * screen.
	 */
	@Override
	public void onDestroy()
	{
		if(nuevointersti!=null)
		{
			nuevointersti.cancel();
		}
		mAdView.destroy();
		super.onDestroy();
	}
}
