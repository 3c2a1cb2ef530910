/*
 * Lets the user pick a background image for four buttons and a style for four seekbar buttons, and
 * keeps those picks in the "chillout" preferences file. onCreate reads the eight stored choices as
 * strings, parses them to ints and draws each button through the cambiaimg and cambiaseek methods.
 * Each tap handler moves one choice to the next value, wrapping around at the end, redraws that
 * button and calls guardarpersonalizar. guardarpersonalizar rewrites all eight choices and, on the
 * first save while the "cambiandoimg" flag is still 1, sets that flag to 2. A back press finishes
 * the activity and clears the views; onDestroy releases the banner ad.
 */
package teltezo.chilloutrelaxingmusic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Personalizar extends Activity {

    /**
     * img1 to img4 select one of ten image backgrounds (1 to 10) and sb1 to sb4 select one of
     * eight seekbar styles (1 to 8); the tap handlers keep them in those ranges. cambiando mirrors
     * the flag read from the "cambiandoimg" preferences file.
     */
    int img1, img2, img3, img4, sb1, sb2, sb3, sb4, cambiando;

    Button imagen1, imagen2, imagen3, imagen4;
    Button seekbar1, seekbar2, seekbar3, seekbar4;

    TextView comocambiar;
    TextView textos1, textos2, textos3, textos4;

    /**
     * Datoschillout is set in onCreate and holds the eight choices. Datoscambio is assigned only
     * inside guardarpersonalizar, so guardarcambio depends on that method having run first.
     */
    SharedPreferences Datoschillout, Datoscambio;

    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalizar);

        imagen1 = (Button) findViewById(R.id.imagen1);
        imagen2 = (Button) findViewById(R.id.imagen2);
        imagen3 = (Button) findViewById(R.id.imagen3);
        imagen4 = (Button) findViewById(R.id.imagen4);

        seekbar1 = (Button) findViewById(R.id.seekbar1);
        seekbar2 = (Button) findViewById(R.id.seekbar2);
        seekbar3 = (Button) findViewById(R.id.seekbar3);
        seekbar4 = (Button) findViewById(R.id.seekbar4);

        comocambiar = (TextView) findViewById(R.id.comocambiar);

        textos1 = (TextView)findViewById(R.id.textos1);
        textos2 = (TextView)findViewById(R.id.textos2);
        textos3 = (TextView)findViewById(R.id.textos3);
        textos4 = (TextView)findViewById(R.id.textos4);

        // The font is loaded once and shared by the four label TextViews; comocambiar keeps its
        // layout font.
        Typeface normal = Typeface.createFromAsset(getAssets(), "cloudy.ttf");
        textos1.setTypeface(normal);
        textos2.setTypeface(normal);
        textos3.setTypeface(normal);
        textos4.setTypeface(normal);

        // The ads SDK is initialized before the banner below makes its first request.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");


        // The banner uses a default AdRequest with no extra targeting; onDestroy frees this view
        // again.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

///////////////////////AQUI SE RECUPERAN LOS VALORES DE LAS IMAGENES Y SEEKBARS /////////////////

        Datoschillout = getSharedPreferences("chillout", Context.MODE_PRIVATE);

        // The defaults "1" to "4" give each slot a different image and seekbar style on first
        // launch, before anything has been saved.
        String imagenuno = Datoschillout.getString("imagenuno", "1");
        String imagendos = Datoschillout.getString("imagendos", "2");
        String imagentres = Datoschillout.getString("imagentres", "3");
        String imagencuatro = Datoschillout.getString("imagencuatro", "4");

        String seekbaruno = Datoschillout.getString("seekbaruno", "1");
        String seekbardos = Datoschillout.getString("seekbardos", "2");
        String seekbartres = Datoschillout.getString("seekbartres", "3");
        String seekbarcuatro = Datoschillout.getString("seekbarcuatro", "4");


        // Integer.parseInt throws NumberFormatException on text that is not a number. The values
        // written by guardarpersonalizar come from String.valueOf of ints, so they parse back
        // cleanly.
        img1 = Integer.parseInt(imagenuno);
        img2 = Integer.parseInt(imagendos);
        img3 = Integer.parseInt(imagentres);
        img4 = Integer.parseInt(imagencuatro);

        sb1 = Integer.parseInt(seekbaruno);
        sb2 = Integer.parseInt(seekbardos);
        sb3 = Integer.parseInt(seekbartres);
        sb4 = Integer.parseInt(seekbarcuatro);



///////////////////////LLAMA A LOS METODOS QUE ACTUALIZAN EL FONDO DE LAS IMAGENES /////////////////////
        cambiaimg1();
        // The stored choices must be parsed before these calls, since each redraw method only
        // reads its int field.
        cambiaimg2();
        cambiaimg3();
        cambiaimg4();
/////////////////////////// LLAMA A LOS METODOS QUE CAMBIAN LAS SEEKBARS /////////////////////

        cambiaseek1();
        // These run after the image redraws; the two groups touch different buttons, so their
        // order does not matter.
        cambiaseek2();
        cambiaseek3();
        cambiaseek4();



    }
///////////////////////////////////DE AQUI HASTA LA LINEA SIGUIENTE. METODOS DE IMAGENES DE FONDO ////////////////////////
    public void cambiaimg1(){
        // Clearing first means a value outside 1 to 10 matches none of the checks below and leaves
        // the button with no background. For in-range values exactly one check matches; for
        // example, img1 = 7 loads fondo7p.
        imagen1.setBackgroundDrawable(null);
        if(img1 ==1){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
        if(img1 ==2){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
        if(img1 ==3){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
        if(img1 ==4){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
        if(img1 ==5){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
        if(img1 ==6){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
        if(img1 ==7){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
        if(img1 ==8){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
        if(img1 ==9){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
        if(img1 ==10){imagen1.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}
    }

    public void cambiaimg2(){
        // Same mapping as cambiaimg1, applied to the second button and img2.
        imagen2.setBackgroundDrawable(null);
        if(img2 ==1){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
        if(img2 ==2){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
        if(img2 ==3){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
        if(img2 ==4){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
        if(img2 ==5){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
        if(img2 ==6){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
        if(img2 ==7){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
        if(img2 ==8){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
        if(img2 ==9){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
        if(img2 ==10){imagen2.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}
    }

    public void cambiaimg3(){
        // Same mapping as cambiaimg1, applied to the third button and img3.
        imagen3.setBackgroundDrawable(null);
        if(img3 ==1){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
        if(img3 ==2){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
        if(img3 ==3){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
        if(img3 ==4){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
        if(img3 ==5){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
        if(img3 ==6){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
        if(img3 ==7){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
        if(img3 ==8){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
        if(img3 ==9){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
        if(img3 ==10){imagen3.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}
    }

    public void cambiaimg4(){
        // Same mapping as cambiaimg1, applied to the fourth button and img4.
        imagen4.setBackgroundDrawable(null);
        if(img4 ==1){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo1p));}
        if(img4 ==2){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo2p));}
        if(img4 ==3){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo3p));}
        if(img4 ==4){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo4p));}
        if(img4 ==5){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo5p));}
        if(img4 ==6){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo6p));}
        if(img4 ==7){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo7p));}
        if(img4 ==8){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo8p));}
        if(img4 ==9){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo9p));}
        if(img4 ==10){imagen4.setBackgroundDrawable(getResources().getDrawable(R.drawable.fondo10p));}

    }

///////////////////////AQUI SE CAMBIAN LOS ESTADOS DE LA IMAGENES////////////////////////////////////

    public void cambiari1(View view){
        // Steps through the ten images in a cycle: 3 becomes 4, and 10 goes back to 1. Because the
        // test is >= rather than ==, a stored value above 10 also resets to 1. The View parameter
        // fits Android's click-handler signature and is not read.
        if(img1>=10){img1=1;} else {img1=img1+1;}
        // The redraw comes before the save, so the button changes even if the write is slow.
        cambiaimg1();
        guardarpersonalizar();
    }

    public void cambiari2(View view){
        // Same cycle as cambiari1, for img2.
        if(img2>=10){img2=1;} else {img2=img2+1;}
        cambiaimg2();
        guardarpersonalizar();
    }

    public void cambiari3(View view){
        // Same cycle as cambiari1, for img3.
        if(img3>=10){img3=1;} else {img3=img3+1;}
        cambiaimg3();
        guardarpersonalizar();
    }

    public void cambiari4(View view){
        // Same cycle as cambiari1, for img4.
        if(img4>=10){img4=1;} else {img4=img4+1;}
        cambiaimg4();
        guardarpersonalizar();
    }


//////////////////////////////////DE AQUI HASTA LA LINEA SIGUIENTE. METODOS DE LAS SEEKBARS ///////////////////////////
    public void cambiaseek1(){
        // Values 1 to 8 map directly to the drawables seekbar1 to seekbar8; for example, sb1 = 5
        // shows seekbar5. Any other value leaves the button blank because of this reset.
        seekbar1.setBackgroundDrawable(null);
        if(sb1 ==1){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar1));}
        if(sb1 ==2){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar2));}
        if(sb1 ==3){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar3));}
        if(sb1 ==4){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar4));}
        if(sb1 ==5){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar5));}
        if(sb1 ==6){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar6));}
        if(sb1 ==7){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar7));}
        if(sb1 ==8){seekbar1.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar8));}
    }

    public void cambiaseek2(){
        // Same mapping as cambiaseek1, for the second seekbar button.
        seekbar2.setBackgroundDrawable(null);
        if(sb2 ==1){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar1));}
        if(sb2 ==2){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar2));}
        if(sb2 ==3){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar3));}
        if(sb2 ==4){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar4));}
        if(sb2 ==5){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar5));}
        if(sb2 ==6){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar6));}
        if(sb2 ==7){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar7));}
        if(sb2 ==8){seekbar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar8));}
    }

    public void cambiaseek3(){
        // Same mapping as cambiaseek1, for the third seekbar button.
        seekbar3.setBackgroundDrawable(null);
        if(sb3 ==1){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar1));}
        if(sb3 ==2){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar2));}
        if(sb3 ==3){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar3));}
        if(sb3 ==4){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar4));}
        if(sb3 ==5){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar5));}
        if(sb3 ==6){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar6));}
        if(sb3 ==7){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar7));}
        if(sb3 ==8){seekbar3.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar8));}
    }

    public void cambiaseek4(){
        // Same mapping as cambiaseek1, for the fourth seekbar button.
        seekbar4.setBackgroundDrawable(null);
        if(sb4 ==1){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar1));}
        if(sb4 ==2){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar2));}
        if(sb4 ==3){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar3));}
        if(sb4 ==4){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar4));}
        if(sb4 ==5){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar5));}
        if(sb4 ==6){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar6));}
        if(sb4 ==7){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar7));}
        if(sb4 ==8){seekbar4.setBackgroundDrawable(getResources().getDrawable(R.drawable.seekbar8));}

    }

///////////////////////AQUI SE CAMBIAN LOS ESTADOS DE LAS SEEKBARS////////////////////////////////////

    public void cambiarsb1(View view){
        // Cycles through the eight styles: 8 goes back to 1, and 2 becomes 3. Any value at or
        // above 8 resets to 1.
        if(sb1>=8){sb1=1;} else {sb1=sb1+1;}
        cambiaseek1();
        guardarpersonalizar();
    }

    public void cambiarsb2(View view){
        // Same cycle as cambiarsb1, for sb2.
        if(sb2>=8){sb2=1;} else {sb2=sb2+1;}
        cambiaseek2();
        guardarpersonalizar();
    }

    public void cambiarsb3(View view){
        // Same cycle as cambiarsb1, for sb3.
        if(sb3>=8){sb3=1;} else {sb3=sb3+1;}
        cambiaseek3();
        guardarpersonalizar();
    }

    public void cambiarsb4(View view){
        // Same cycle as cambiarsb1, for sb4.
        if(sb4>=8){sb4=1;} else {sb4=sb4+1;}
        cambiaseek4();
        guardarpersonalizar();
    }



    ///////////////////////////////////////// METODO PARA GUARDAR LA PERSONALIZACION /////////////////////////
    public void guardarpersonalizar(){

        // All eight values are saved on every change, not just the one that moved, so the stored
        // file always matches the fields.
        String imagenuno = String.valueOf(img1);
        String imagendos = String.valueOf(img2);
        String imagentres = String.valueOf(img3);
        String imagencuatro = String.valueOf(img4);

        String seekbaruno = String.valueOf(sb1);
        String seekbardos = String.valueOf(sb2);
        String seekbartres = String.valueOf(sb3);
        String seekbarcuatro = String.valueOf(sb4);

        SharedPreferences.Editor miEditor = Datoschillout.edit();

        // clear() drops every key in the "chillout" file when commit runs, so any other key kept
        // in that file would be lost. Only the eight keys written below survive.
        miEditor.clear();

        miEditor.putString("imagenuno", imagenuno);
        miEditor.putString("imagendos", imagendos);
        miEditor.putString("imagentres", imagentres);
        miEditor.putString("imagencuatro", imagencuatro);

        miEditor.putString("seekbaruno", seekbaruno);
        miEditor.putString("seekbardos", seekbardos);
        miEditor.putString("seekbartres", seekbartres);
        miEditor.putString("seekbarcuatro", seekbarcuatro);

        // commit writes to disk on the calling thread before returning. Its boolean result is
        // ignored, so a failed write goes unnoticed.
        miEditor.commit();

        // This assignment is what guardarcambio relies on when it edits Datoscambio.
        Datoscambio = getSharedPreferences("cambiandoimg", Context.MODE_PRIVATE);

        // A missing key reads as "1", so before the first save the flag counts as unchanged.
        String elcambio = Datoscambio.getString("elcambio", "1");

        cambiando = Integer.parseInt(elcambio);

        // The write happens only while the stored flag is 1. Once it becomes 2, later saves read 2
        // and skip this branch, so the flag is written at most once per stored state.
        if(cambiando==1){guardarcambio();}

    }

    public void guardarcambio(){
        // The field is updated before being stored, so cambiando and the file agree.
        cambiando=2;
        String elcambio = String.valueOf(cambiando);
        SharedPreferences.Editor elEditor = Datoscambio.edit();
        // clear() leaves "elcambio" as the only key in the "cambiandoimg" file.
        elEditor.clear();
        elEditor.putString("elcambio", elcambio);
        elEditor.commit();
    }



    @Override
    public void onBackPressed() {
        // finish() only asks for the activity to close, so the views still exist when libmem runs
        // right after it.
        finish();
        libmem();
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy() so the banner stops its work while the
        // activity is still being torn down.
        mAdView.destroy();
        super.onDestroy();
    }

    public void libmem() {

        // Empties the texts and removes every background, dropping the references to the loaded
        // drawables. In this class it runs only from onBackPressed, so other ways of closing the
        // activity skip it.
        comocambiar.setText("");
        textos1.setText("");
        textos2.setText("");
        textos3.setText("");
        textos4.setText("");
        imagen1.setBackgroundDrawable(null);
        imagen2.setBackgroundDrawable(null);
        imagen3.setBackgroundDrawable(null);
        imagen4.setBackgroundDrawable(null);
        seekbar1.setBackgroundDrawable(null);
        seekbar2.setBackgroundDrawable(null);
        seekbar3.setBackgroundDrawable(null);
        seekbar4.setBackgroundDrawable(null);

    }



}
