/*
 * Plays one of four chill-out audio sessions on a single screen, with a looping play/pause button,
 * a seek bar and a sleep timer that closes the screen. onCreate reads the background image,
 * seek-bar thumb and session number from two SharedPreferences files. cargaimagenes draws the
 * visuals, and initViews has elsiguiente build the MediaPlayer before wiring the button and seek
 * bar. startPlayProgressUpdater reposts itself on the Handler each second to keep the bar in step
 * with playback. The minute buttons set the shared tiempoapagar, and cuantosminutosson confirms
 * and starts a CountDownTimer. libmem, onPause and onDestroy tidy up the player, views,
 * notification and ad.
 */
package teltezo.chilloutrelaxingmusic;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;

public class SesionesdeMusica extends Activity {
	
    RelativeLayout fotosesion, relativegeneral;
    LinearLayout linearbotones, linearsleepmode;
    TextView imagenes, sleep;
    Button playuno, comodefondo, sleepmode, personalizar, cerrar, cinco, diez, quince, veinte, treinta, cuarentaycinco, sesenta, noventa, cientoveinte;
    private MediaPlayer mediaPlayer;  
    private SeekBar seekBar;        
    /**
     * Created on the activity's thread at construction, so the progress runnables posted to it run
     * on the UI thread, where the seek bar may be changed.
     */
    private final Handler handler = new Handler();

    SharedPreferences Datoschillout;
    /**
     * img and sb hold the background (1 to 10) and thumb (1 to 8) numbers that cargaimagenes
     * draws; img1 to img4 and sb1 to sb4 are the per-session choices read from preferences.
     */
    int img, img1, img2, img3, img4;
    SharedPreferences Datossesion;
    /**
     * Session number 1 to 4; elsiguiente, the image selection and the onPause notification title
     * all branch on it.
     */
    int quesesion;
    String url;
    int sb, sb1, sb2, sb3, sb4;
    
    private static final String FORMAT = "%02d:%02d:%02d";
    /**
     * Sleep delay in milliseconds, minutes times 60000; static, so every instance of the activity
     * shares the last value chosen.
     */
    public static int tiempoapagar=0;
    /**
     * Null until the user confirms a sleep timer; libmem cancels it when non-null.
     */
    CountDownTimer startcountdown;
    
    Context context;
    Notification notificacion;
    Intent notificacionIntent;
    NotificationManager manager;
    CharSequence notificacionTitle, notificacionText;
    PendingIntent pendingIntent;

    /**
     * Minutes shown in the confirmation text; each minute handler keeps it paired with
     * tiempoapagar.
     */
    int cuantosminutos;
    Drawable mDrawable;
    int posicion = 0;

	private AdView mAdView;
	
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.sesionesmusica);
        
        fotosesion = (RelativeLayout)findViewById(R.id.fotosesion);  
        relativegeneral = (RelativeLayout)findViewById(R.id.relativegeneral); 
        linearbotones = (LinearLayout)findViewById(R.id.linearbotones);      
        linearsleepmode = (LinearLayout)findViewById(R.id.linearsleepmode); 
        imagenes = (TextView)findViewById(R.id.imagenes);
        sleep = (TextView)findViewById(R.id.sleep);
        playuno = (Button)findViewById(R.id.playuno);  
        comodefondo = (Button)findViewById(R.id.comodefondo);  
        sleepmode = (Button)findViewById(R.id.sleepmode); 
        personalizar = (Button)findViewById(R.id.personalizar);         
        cerrar = (Button)findViewById(R.id.cerrar); 
        cinco = (Button)findViewById(R.id.cinco);  
        diez = (Button)findViewById(R.id.diez);         
        quince = (Button)findViewById(R.id.quince); 
        veinte = (Button)findViewById(R.id.veinte);  
        treinta = (Button)findViewById(R.id.treinta);         
        cuarentaycinco = (Button)findViewById(R.id.cuarentaycinco); 
        sesenta = (Button)findViewById(R.id.sesenta); 
        noventa = (Button)findViewById(R.id.noventa);         
        cientoveinte = (Button)findViewById(R.id.cientoveinte); 
        seekBar = (SeekBar)findViewById(R.id.seekBar1);   
        
		Typeface normal = Typeface.createFromAsset(getAssets(), "cloudy.ttf");
		sleepmode.setTypeface(normal);
		comodefondo.setTypeface(normal);
		imagenes.setTypeface(normal);
		cinco.setTypeface(normal);
		diez.setTypeface(normal);
		quince.setTypeface(normal);
		veinte.setTypeface(normal);
		treinta.setTypeface(normal);
		cuarentaycinco.setTypeface(normal);
		sesenta.setTypeface(normal);
		noventa.setTypeface(normal);
		cientoveinte.setTypeface(normal);  
		cerrar.setTypeface(normal);
		
		// The timer choices stay hidden until sleepmode is tapped during playback.
		linearsleepmode.setVisibility(View.GONE);
		
		// Starts the ads SDK and requests a banner; onDestroy destroys the AdView again.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");   
		mAdView = (AdView)findViewById(R.id.adView); 
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
        
		//----- Sale de las preferencias las fotos para el fondo e imagenes del seekbar
        Datoschillout = getSharedPreferences("chillout", Context.MODE_PRIVATE);
        String imagenuno = Datoschillout.getString("imagenuno", "1");
        String imagendos = Datoschillout.getString("imagendos", "2");  
        String imagentres = Datoschillout.getString("imagentres", "3");
        String imagencuatro = Datoschillout.getString("imagencuatro", "4");
        String seekbaruno = Datoschillout.getString("seekbaruno", "1");
        String seekbardos = Datoschillout.getString("seekbardos", "2");  
        String seekbartres = Datoschillout.getString("seekbartres", "3");
        String seekbarcuatro = Datoschillout.getString("seekbarcuatro", "4");
        
        // Integer.parseInt throws NumberFormatException if a stored value is not a plain integer,
        // so these preferences must hold digit strings; the defaults map session n to image n and
        // thumb n.
        img1 = Integer.parseInt(imagenuno);   
        img2 = Integer.parseInt(imagendos);
        img3 = Integer.parseInt(imagentres);
        img4 = Integer.parseInt(imagencuatro);

        sb1 = Integer.parseInt(seekbaruno);   
        sb2 = Integer.parseInt(seekbardos);
        sb3 = Integer.parseInt(seekbartres);
        sb4 = Integer.parseInt(seekbarcuatro);
		//----- Fin
        
        
		//----- Sale de las preferencias que sesion tiene que escuchar 1,2,3 o 4 y esas fotos para el fondo e imagenes del seekbar
        Datossesion = getSharedPreferences("lassesiones", Context.MODE_PRIVATE);
        String quesesiones = Datossesion.getString("quesesiones", "1");        
        quesesion = Integer.parseInt(quesesiones);
      
        // Copies the chosen session's image and thumb numbers into img and sb before drawing them.
        // initViews expects quesesion to be 1 to 4, because only those values make elsiguiente
        // create a player.
        if(quesesion==1){
        	img = img1;
        	sb = sb1;
        	cargaimagenes();
        }
        if(quesesion==2){
        	img = img2;
        	sb = sb2;
        	cargaimagenes();
        }
        if(quesesion==3){
        	img = img3;
        	sb = sb3;
        	cargaimagenes();
        }    
        if(quesesion==4){
        	img = img4;
        	sb = sb4;
        	cargaimagenes();
        }         
		//----- Fin
        
        initViews(); 
    }
        
    /**
     * Clears the background, then sets fondo<img> for img 1 to 10 and thumb seekbar<sb> for sb 1
     * to 8. Any other number leaves the background empty and the current thumb in place. Example:
     * img 3 and sb 7 give fondo3 and seekbar7.
     */
    public void cargaimagenes(){
    	fotosesion.setBackgroundDrawable(null);      
    	
        if(img==1){
        	fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1));  
        }
        if(img==2){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2));  
	    }    
        if(img==3){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3));  
	    } 
        if(img==4){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4));  
	    }        
        if(img==5){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5));  
	    } 
        if(img==6){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6));  
	    }        
        if(img==7){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7));  
	    } 
        if(img==8){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8));  
	    } 
        if(img==9){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9));  
	    } 
        if(img==10){
	        fotosesion.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10));  
	    }  
        
        if(sb==1){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar1);  
    	    // Setting the bounds to the intrinsic size gives the new thumb a drawing rectangle
    	    // before the SeekBar lays it out.
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }
        if(sb==2){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar2);  
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }      
        if(sb==3){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar3);  
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }          
        if(sb==4){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar4);  
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }
        if(sb==5){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar5);  
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }      
        if(sb==6){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar6);  
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }          
        if(sb==7){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar7);  
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }  
        if(sb==8){
        	Drawable myThumb = this.getResources().getDrawable(R.drawable.seekbar8);  
    	    myThumb.setBounds(new Rect(0, 0, myThumb.getIntrinsicWidth(), myThumb.getIntrinsicHeight()));  
    	    seekBar.setThumb(myThumb);
        }         
    }


	/**
	 * Read by isNetworkConnected to pick which streamed session, 3 or 4, to switch to; its default
	 * of 0 switches nothing.
	 */
	int coninternet;
    /**
     * Returns false and shows a toast when there is no active network. With a network, a
     * coninternet of 3 or 4 rebuilds the screen for that streamed session: it copies that
     * session's image and thumb, redraws them, releases any old player, and calls initViews to
     * create and wire a new one.
     */
    private boolean isNetworkConnected() {
    	boolean ok = true;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null) {
        	Toast.makeText(getApplicationContext(), getString(R.string.activarinternet), Toast.LENGTH_LONG).show(); 
        	ok = false;
        }else{
	        if(coninternet==3){
	        	quesesion = 3;
	        	img = img3;
	        	sb = sb3;
	        	cargaimagenes();
	        	if(mediaPlayer!=null){
	        		mediaPlayer.release();
	        	}
	        	initViews(); 
	        }      
	        if(coninternet==4){
	        	quesesion = 4;
	        	img = img4;
	        	sb = sb4;
	        	cargaimagenes();
	        	if(mediaPlayer!=null){
	        		mediaPlayer.release();
	        	}
	        	initViews(); 
	        }
        }
        return ok;
    } 
    
    
    /**
     * Shows a full-screen information popup built from the losdialogs layout, using only its OK
     * button, whose click dismisses it.
     */
    public void comodefondo(View view){
		LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);  
		View popupView = layoutInflater.inflate(R.layout.losdialogs, null);
	    final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		Typeface normal = Typeface.createFromAsset(getAssets(), "cloudy.ttf");

		TextView titulo = (TextView)popupView.findViewById(R.id.titulo);   
		TextView texto = (TextView)popupView.findViewById(R.id.texto);          
        Button si = (Button)popupView.findViewById(R.id.si);
        Button no = (Button)popupView.findViewById(R.id.no);
        
        titulo.setTypeface(normal);
        texto.setTypeface(normal);
        si.setTypeface(normal);
        no.setTypeface(normal);     
        // The layout's second button is hidden because this message offers no choice.
        no.setVisibility(View.GONE);
        
        si.setText(R.string.ok);
        titulo.setText(R.string.titulobackground);
        texto.setText(R.string.parabackground);            

        
        si.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	popupWindow.dismiss();   		
            }
        });

        popupWindow.showAsDropDown(si, 0, 80); 	       
    }
	
    
    /**
     * Opens the timer choices only while audio plays; with a paused player the panel stays hidden.
     */
    public void sleepmode (View view) {  
    	if (mediaPlayer.isPlaying()){     
        	linearsleepmode.setVisibility(View.VISIBLE);  	
    	} 
    }
    
	/**
	 * Each minute handler stores milliseconds and minutes as a pair: 5 minutes is 5 × 60 × 1000 =
	 * 300000 ms, and 120 minutes is 7200000 ms.
	 */
	public void cincominutos(View view){
    	tiempoapagar = 300000;
    	cuantosminutos = 5;
    	cuantosminutosson();
	}
    
	public void diezminutos(View view){
    	tiempoapagar = 600000;
    	cuantosminutos = 10;
    	cuantosminutosson();
	}
	
	public void quinceminutos(View view){
    	tiempoapagar = 900000;
    	cuantosminutos = 15;
    	cuantosminutosson();
	}
    
	public void veinteminutos(View view){
    	tiempoapagar = 1200000;
    	cuantosminutos = 20;
    	cuantosminutosson();
	}
	
	public void treintaminutos(View view){
    	tiempoapagar = 1800000;
    	cuantosminutos = 30;
    	cuantosminutosson();
	}	
    
	public void cuarentaycincominutos(View view){
    	tiempoapagar = 2700000;
    	cuantosminutos = 45;
    	cuantosminutosson();
	}
	
	public void sesentaminutos(View view){
    	tiempoapagar = 3600000;
    	cuantosminutos = 60;
    	cuantosminutosson();
	}	
	
	public void noventaminutos(View view){
    	tiempoapagar = 5400000;
    	cuantosminutos = 90;
    	cuantosminutosson();
	}
	
	public void cientoveinteminutos(View view){
    	tiempoapagar = 7200000;
    	cuantosminutos = 120;
    	cuantosminutosson();
	}	
	
	public void cerrarsleepmode(View view){
    	linearsleepmode.setVisibility(View.GONE);
	}	
    	
	/**
	 * Hides the choices and, only if audio is still playing, asks for confirmation with the chosen
	 * minutes in the text; nothing is scheduled until the yes button is pressed.
	 */
	public void cuantosminutosson(){
    	linearsleepmode.setVisibility(View.GONE);
    	if (mediaPlayer.isPlaying()){  

			LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);  
			View popupView = layoutInflater.inflate(R.layout.losdialogs, null);
		    final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			Typeface normal = Typeface.createFromAsset(getAssets(), "cloudy.ttf");

			TextView titulo = (TextView)popupView.findViewById(R.id.titulo);   
			TextView texto = (TextView)popupView.findViewById(R.id.texto);          
	        Button si = (Button)popupView.findViewById(R.id.si);
	        Button no = (Button)popupView.findViewById(R.id.no);
	        
	        titulo.setTypeface(normal);
	        texto.setTypeface(normal);
	        si.setTypeface(normal);
	        no.setTypeface(normal);        
	        
	        titulo.setText(R.string.sleepmode);
	        texto.setText(getString(R.string.apagarp1)+" "+cuantosminutos+" "+ getString(R.string.apagarp2));            

	        
	        si.setOnClickListener(new OnClickListener() {
	            public void onClick(View v) {
                	// Reads tiempoapagar at the moment yes is pressed and ticks every 1000 ms.
                	startcountdown = new CountDownTimer(tiempoapagar, 1000) { 
                	    public void onTick(long millisUntilFinished) {   
                	    	
                	    	// Writes the remaining time into the sleepmode button as hours,
                	    	// minutes and seconds. For 3725000 ms left: hours 1, minutes 62 − 60 =
                	    	// 2, seconds 3725 − 3720 = 5, shown as 01:02:05.
                	    	sleepmode.setText(""+
                	    			String.format(FORMAT, 
                    	                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    	                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), 
                    	                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))); 
                	    	}
                	    	// When the time runs out, finalizarApp closes the screen.
                	    	public void onFinish() {
                	    		finalizarApp ();
                	    	}
                	    };
                	    startcountdown.start();
                	    
                        // The button becomes a countdown display and stops taking clicks, so no
                        // second timer can be opened from it while this one runs.
                        sleepmode.setBackgroundDrawable(getResources().getDrawable(R.drawable.botonsleep));
                        sleepmode.setClickable (false);
                        
                		popupWindow.dismiss();   
	            }
	        });
	        
	        no.setOnClickListener(new OnClickListener() {
	            public void onClick(View v) {
	        		popupWindow.dismiss();       		
	            }
	        });

	        popupWindow.showAsDropDown(si, 0, 80);        
    	}
    }

	/**
	 * Finishes the activity. If audio is still playing, it also stops it and brings up the home
	 * screen in a new task.
	 */
	public void finalizarApp () {
        finish();
    	if (mediaPlayer.isPlaying()){  
    	    mediaPlayer.stop();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	startActivity(intent);
    	}        
	}
	
  	          
    /**
     * Wires the play button and creates the player for quesesion through elsiguiente. It then sets
     * the seek bar's maximum to the track length in milliseconds, so bar progress and player
     * position share one unit.
     */
    private void initViews() {	
    	playuno = (Button)findViewById(R.id.playuno);	 
    	playuno.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {buttonClick();}  });
        elsiguiente ();
        seekBar.setMax(mediaPlayer.getDuration());
        // Returning false lets the SeekBar still process the touch; seekChange reads the bar's
        // progress at that moment.
        seekBar.setOnTouchListener(new SeekBar.OnTouchListener() {public boolean onTouch(View v, MotionEvent event) {seekChange(v); return false;} });
    }   
      
  
    /**
     * Copies the playback position to the bar and, while playing, reposts itself on handler after
     * 1000 ms, forming a one-second loop. The first pass that finds the player stopped, for
     * example after buttonClick pauses, ends the loop. That pass hides the timer panel, pauses,
     * restores the play text and image, and resets the bar to 0.
     */
    public void startPlayProgressUpdater() {
        seekBar.setProgress(mediaPlayer.getCurrentPosition());  
        if (mediaPlayer.isPlaying()) {
            Runnable siguientepaso = new Runnable() {
                public void run() {
                    startPlayProgressUpdater();
                }
            };
            handler.postDelayed(siguientepaso,1000);
        }else{
        	linearsleepmode.setVisibility(View.GONE);
            mediaPlayer.pause();
            playuno.setText(getString(R.string.play_str1));           
            playuno.setBackgroundDrawable(getResources().getDrawable(R.drawable.play1));
            seekBar.setProgress(0); 
        }
    }
    
    /**
     * Seeks only during playback; a touch while paused moves the bar but not the player, and the
     * updater later overwrites the bar with the player's position.
     */
    private void seekChange(View v){
        if(mediaPlayer.isPlaying()){
            SeekBar sb = (SeekBar)v;
            mediaPlayer.seekTo(sb.getProgress());
        }
    }
 
    /**
     * Uses the button's text as the play/pause state. The play string means stopped, so it
     * switches to pause and starts looping playback and the progress loop; any other text pauses
     * playback.
     */
    private void buttonClick() {	
        if (getString(R.string.play_str1).equals(playuno.getText().toString())){    	
            playuno.setText(getString(R.string.pause_str1));        	
            playuno.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause1));  
            try {
            	mediaPlayer.setLooping(true);
                mediaPlayer.start();
                startPlayProgressUpdater();
            } catch (IllegalStateException e) {
                mediaPlayer.pause();
            }         
        }else {
            playuno.setText(getString(R.string.play_str1)); 
            mediaPlayer.pause();
        }         
    }
    
	/**
	 * Opens Personalizar, then stops audio, cancels the timer and clears this screen's views
	 * before finishing.
	 */
	public void verpersonalizar(View view){
		Intent i = new Intent(this, Personalizar.class);
		startActivity(i); 
		libmem();
		finish();
	}       
    
	/**
	 * Leaves the screen with the same cleanup as verpersonalizar and does not call the default
	 * back handling.
	 */
	@Override
	public void onBackPressed() {
			finish();
		    libmem ();  
	}  
      
	/**
	 * Stops playback if it is running and cancels any sleep timer. It then removes the backgrounds
	 * and texts of the screen's views and hides the seek bar, play button and timer panel.
	 */
	public void libmem (){ 
		if (mediaPlayer.isPlaying()){  
		    mediaPlayer.stop();
		}

		if(startcountdown!=null){
    		startcountdown.cancel();
    	}
		
    	fotosesion.setBackgroundDrawable(null);  
    	seekBar.setVisibility(View.INVISIBLE); 
    	playuno.setVisibility(View.INVISIBLE);
		linearbotones.setBackgroundDrawable(null); 
		comodefondo.setBackgroundDrawable(null); 
		comodefondo.setText(""); 
        playuno.setBackgroundDrawable(null);          
        playuno.setText("");
        sleepmode.setBackgroundDrawable(null);     
        sleepmode.setText("");
        personalizar.setBackgroundDrawable(null); 
        linearsleepmode.setVisibility(View.INVISIBLE); 
        linearsleepmode.setBackgroundDrawable(null); 
        imagenes.setText("");
        sleep.setBackgroundDrawable(null);    
        cinco.setText("");
        cinco.setBackgroundDrawable(null);          
        diez.setText("");
        diez.setBackgroundDrawable(null);
        quince.setText("");
        quince.setBackgroundDrawable(null);          
        veinte.setText("");
        veinte.setBackgroundDrawable(null);
        treinta.setText("");
        treinta.setBackgroundDrawable(null);          
        cuarentaycinco.setText("");
        cuarentaycinco.setBackgroundDrawable(null);
        sesenta.setText("");
        sesenta.setBackgroundDrawable(null);          
        noventa.setText("");
        noventa.setBackgroundDrawable(null);
        cientoveinte.setText("");
        cientoveinte.setBackgroundDrawable(null);          
		cerrar.setText(""); 
		cerrar.setBackgroundDrawable(null);   
		relativegeneral.setBackgroundDrawable(null);
	}   
	
	/**
	 * Restarts the one-second progress loop when returning to a screen whose audio kept playing.
	 */
	@Override
	public void onResume(){
	   super.onResume();
	   if (mediaPlayer.isPlaying()){  
		   startPlayProgressUpdater(); 
	   }
	}   

	@Override
	public void onDestroy(){
	   // The AdView is destroyed before the activity's own teardown.
	   mAdView.destroy();
	   super.onDestroy();
	}
    
    /**
     * Creates the player for quesesion: sessions 1 and 2 come from bundled raw audio, and sessions
     * 3 and 4 are streamed from a remote address. MediaPlayer.create prepares the source before
     * returning, so for sessions 3 and 4 this call waits on the network.
     */
    public void elsiguiente (){ 
		if(quesesion==1){
    		mediaPlayer = MediaPlayer.create(this, R.raw.chilloutsesion1);  
    	}
		if(quesesion==2){
    		mediaPlayer = MediaPlayer.create(this, R.raw.chilloutsesion2);  
    	}     
		if(quesesion==3){
			url= "http://media.example/chillout/chilloutsesion3.mp3";
    		mediaPlayer = MediaPlayer.create(this, Uri.parse(url));  
    	}     
		if(quesesion==4){
			url= "http://media.example/chillout/chilloutsesion4.mp3";
    		mediaPlayer = MediaPlayer.create(this, Uri.parse(url));  
    	} 
    }
    
    /**
     * When the screen is left while audio plays, posts a notification titled with the current
     * session, whose tap reopens this activity.
     */
    @Override
    public void onPause() {
    	super.onPause();
    	if(mediaPlayer.isPlaying()){  
			String servicio = Context.NOTIFICATION_SERVICE;
			manager = (NotificationManager) getSystemService(servicio);
			
			int icon = R.drawable.icon;
			String texto = getString(R.string.loading);
			long cuando = System.currentTimeMillis();
			notificacion = new Notification(icon, texto, cuando);
	        
			// AUTO_CANCEL removes the notification once it is tapped; INSISTENT repeats its sound
			// until it is cancelled or seen.
			notificacion.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
	        context = getApplicationContext();
	        notificacionIntent = new Intent(this, SesionesdeMusica.class);
	        // SINGLE_TOP lets the tap reuse this activity when it is already on top instead of
	        // stacking a new copy.
	        notificacionIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        pendingIntent = PendingIntent.getActivity(this, 0, notificacionIntent, 0);
	        
	        if(quesesion==1){
	        	notificacionTitle = getString(R.string.ses1);
	        }
	        if(quesesion==2){
	        	notificacionTitle = getString(R.string.ses2);
	        }
	        if(quesesion==3){
	        	notificacionTitle = getString(R.string.ses3);
	        }
	        if(quesesion==4){
	        	notificacionTitle = getString(R.string.ses4);
	        }
	        notificacionText = getString(R.string.volveryparar);	
	        notificacion.setLatestEventInfo(context, notificacionTitle, notificacionText, pendingIntent);

	        // A fixed id of 1 makes each later pause replace the earlier notification rather than
	        // add another.
	        int ref = 1;
	        manager.notify(ref, notificacion);    		
    	}
    }   
}
