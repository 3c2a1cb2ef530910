/*
 * Drives the main screen through Robolectric and checks what it shows and starts. That covers
 * session thumbnails read from the "chillout" preferences, the interstitial before sessions one
 * and two, the network check before three and four, the rate and more-apps dialogs, reloading on
 * return, and back. Helpers open the screen from the launcher intent, read preferences, tap views,
 * advance the main looper clock and pop started intents. fondo and esperar are static and reused
 * by the other test classes.
 */
package teltezo.chilloutrelaxingmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can drive pause and resume on the same activity instance.
     */
    ActivityController<Principal> controlador;
    Principal principal;

    /**
     * Built from the launcher intent, so the screen starts with what a launch from the home screen
     * gives it.
     */
    void abrir() {
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controlador = Robolectric.buildActivity(Principal.class, lanzador).setup();
        principal = controlador.get();
    }

    SharedPreferences prefs(String nombre) {
        return app.getSharedPreferences(nombre, Context.MODE_PRIVATE);
    }

    void tocar(int id) {
        principal.findViewById(id).performClick();
    }

    /**
     * Returns the resource id the background drawable was loaded from, or 0 when there is none, so
     * a blank button and a drawable compare as plain ints.
     */
    static int fondo(View vista) {
        return vista.getBackground() == null ? 0 : shadowOf(vista.getBackground()).getCreatedFromResId();
    }

    /** Runs the main looper's clock on, as the given seconds pass. */
    static void esperar(long segundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    Intent siguiente() {
        // Each call removes the next queued intent, so a second call returns null unless another
        // activity was started.
        return shadowOf(principal).getNextStartedActivity();
    }

    void abreElReproductor() {
        assertEquals(SesionesdeMusica.class.getName(), siguiente().getComponent().getClassName());
        assertNull("one start, not two", siguiente());
    }

    @Test
    public void alAbrirMuestraLasMiniaturasYPideLosAnuncios() {
        abrir();
        assertEquals(R.drawable.fondo1p, fondo(principal.sesion1));
        assertEquals(R.drawable.fondo2p, fondo(principal.sesion2));
        assertEquals(R.drawable.fondo3p, fondo(principal.sesion3));
        assertEquals(R.drawable.fondo4p, fondo(principal.sesion4));
        assertNotNull("banner requested", principal.findViewById(R.id.adView).getTag());
        tocar(R.id.sesion1);
        // The interstitial becomes ready as soon as it is loaded and is shown at once on the tap,
        // after which the tests read visto as 2.
        assertEquals("the interstitial was ready", 2, principal.visto);
    }

    @Test
    public void lasMiniaturasSiguenLasPreferenciasYFueraDeRangoQuedanEnBlanco() {
        // Images range over 1 to 10: 10 and 7 pick fondo10p and fondo7p, while 11 and 0 leave the
        // thumbnails without a background.
        prefs("chillout").edit().putString("imagenuno", "10").putString("imagendos", "7")
                .putString("imagentres", "11").putString("imagencuatro", "0").commit();
        abrir();
        assertEquals(R.drawable.fondo10p, fondo(principal.sesion1));
        assertEquals(R.drawable.fondo7p, fondo(principal.sesion2));
        assertNull(principal.sesion3.getBackground());
        assertNull(principal.sesion4.getBackground());
    }

    @Test
    public void lasSesionesUnoYDosPasanPorElIntersticialUnaVezCadaNoventaSegundos() {
        abrir();
        tocar(R.id.sesion1);
        assertEquals("1", prefs("lassesiones").getString("quesesiones", null));
        assertEquals("ad shown", 2, principal.visto);
        abreElReproductor();

        // Timeline: the ad is shown at 0 s and session two still opens the player at 60 s. Only at
        // 91 s, past the 90 s mark, is visto back to 1, and the next tap shows a new ad.
        esperar(60);
        tocar(R.id.sesion2);
        assertEquals("2", prefs("lassesiones").getString("quesesiones", null));
        abreElReproductor();

        esperar(31);
        assertEquals("a new ad after 90 s", 1, principal.visto);
        tocar(R.id.sesion1);
        assertEquals(2, principal.visto);
        abreElReproductor();
    }

    @Test
    public void lasSesionesTresYCuatroPidenRed() {
        abrir();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo red = cm.getActiveNetworkInfo();
        // With no active network, tapping session three only shows the activarinternet toast:
        // nothing is saved and no activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        tocar(R.id.sesion3);
        assertEquals(app.getString(R.string.activarinternet), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs("lassesiones").contains("quesesiones"));
        assertNull(siguiente());

        // The original NetworkInfo is put back, so the connected state the test began with
        // returns.
        shadowOf(cm).setActiveNetworkInfo(red);
        tocar(R.id.sesion4);
        assertEquals("4", prefs("lassesiones").getString("quesesiones", null));
        abreElReproductor();
        tocar(R.id.sesion3);
        assertEquals("3", prefs("lassesiones").getString("quesesiones", null));
        abreElReproductor();
    }

    @Test
    public void personalizarGuardaLaSesionCincoYAbrePersonalizar() {
        abrir();
        tocar(R.id.personalizar);
        // Customising is stored as session 5 in the same "quesesiones" key the player sessions
        // use.
        assertEquals("5", prefs("lassesiones").getString("quesesiones", null));
        assertEquals(Personalizar.class.getName(), siguiente().getComponent().getClassName());
    }

    /**
     * Taps a button and returns the dialog it opened, after checking that it is showing with the
     * given title and message strings.
     */
    AlertDialog dialogo(int boton, int titulo, int mensaje) {
        tocar(boton);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogo.isShowing());
        ShadowAlertDialog sombra = shadowOf(dialogo);
        assertEquals(app.getString(titulo), sombra.getTitle().toString());
        assertEquals(app.getString(mensaje), sombra.getMessage().toString());
        return dialogo;
    }

    static void pulsar(AlertDialog dialogo, int boton) {
        dialogo.getButton(boton).performClick();
        // The dialog's button handling goes through the main looper, so idling it lets the
        // dismissal and any started intent happen before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void votarYMasAppsAbrenLaTiendaConSiYCierranConNo() {
        abrir();
        AlertDialog votar = dialogo(R.id.rate, R.string.votar, R.string.paravotar2);
        // No closes the dialog, leaves "voto" unset and starts nothing.
        pulsar(votar, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(votar.isShowing());
        assertFalse(prefs("votar").contains("voto"));
        assertNull(siguiente());

        votar = dialogo(R.id.rate, R.string.votar, R.string.paravotar2);
        pulsar(votar, AlertDialog.BUTTON_POSITIVE);
        Intent tienda = siguiente();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=teltezo.chilloutrelaxingmusic"), tienda.getData());
        // Yes opens the store page by ACTION_VIEW and records "voto" as "2".
        assertEquals("2", prefs("votar").getString("voto", null));

        // Clearing "votar" shows that the more-apps Yes writes "voto" itself rather than leaving
        // the earlier value.
        prefs("votar").edit().clear().commit();
        AlertDialog mas = dialogo(R.id.moreapps, R.string.masapps, R.string.masappstexto);
        pulsar(mas, AlertDialog.BUTTON_POSITIVE);
        tienda = siguiente();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"), tienda.getData());
        assertEquals("2", prefs("votar").getString("voto", null));
    }

    @Test
    public void alVolverRecargaLasMiniaturasSoloSiCambiaron() {
        abrir();
        prefs("chillout").edit().putString("imagenuno", "9").commit();
        // Without "2" in elcambio the changed imagenuno is ignored on resume; only elcambio "2"
        // makes the screen reload, after which it is set back to "1".
        controlador.pause().resume();
        assertEquals("elcambio 1: nothing reloaded", R.drawable.fondo1p, fondo(principal.sesion1));

        prefs("cambiandoimg").edit().putString("elcambio", "2").commit();
        controlador.pause().resume();
        assertEquals(R.drawable.fondo9p, fondo(principal.sesion1));
        assertEquals("1", prefs("cambiandoimg").getString("elcambio", null));
    }

    @Test
    public void atrasAbreElInicioYTermina() {
        abrir();
        // Back is expected to start the home screen and finish.
        principal.onBackPressed();
        Intent inicio = siguiente();
        assertEquals(Intent.ACTION_MAIN, inicio.getAction());
        assertTrue(inicio.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(principal.isFinishing());
    }
}
