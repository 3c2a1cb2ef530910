/*
 * Tests the player screen, each time opened by tapping a session button on the main screen and
 * building the activity from the intent that tap started. A create listener keeps the newest
 * MediaPlayer, and a length is registered for each track, so the bar's maximum shows which track
 * was loaded. Tests cover each session's background and bar style, play and pause, seeking by
 * dragging, the sleep timer and its countdown, the help popup, leaving through customise or back,
 * and the notification left while playing. Looper time is advanced with esperar, so timers and
 * progress updates run without real waiting.
 */
package teltezo.chilloutrelaxingmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teltezo.chilloutrelaxingmusic.PrincipalTest.esperar;
import static teltezo.chilloutrelaxingmusic.PrincipalTest.fondo;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SesionesdeMusicaTest {
    /**
     * Prefix of android.resource URIs; appending a raw resource id gives the data source the
     * player is expected to use for sessions one and two.
     */
    static final String RAW = "android.resource://teltezo.chilloutrelaxingmusic/";
    Context app = RuntimeEnvironment.getApplication();
    ActivityController<SesionesdeMusica> controlador;
    SesionesdeMusica s;
    /**
     * Set by the create listener, so after several abrir calls it holds the player of the latest
     * screen.
     */
    MediaPlayer reproductor;

    @Before
    public void decodificador() {
        ShadowMediaPlayer.setCreateListener((player, sombra) -> reproductor = player);
        // The host has no decoder: each track's length is given here, as a device would read it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RAW + R.raw.chilloutsesion1), new MediaInfo(61000, 0));
        // Each track gets a different length, 61000 to 64000 ms with no preparation delay, so
        // getMax tells them apart.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RAW + R.raw.chilloutsesion2), new MediaInfo(62000, 0));
        // Sessions three and four are registered by URL instead of raw resource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/chillout/chilloutsesion3.mp3"), new MediaInfo(63000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/chillout/chilloutsesion4.mp3"), new MediaInfo(64000, 0));
    }

    /** Opens the player as the main screen's session button does. */
    void abrir(int boton) {
        // Each call replaces controlador and s; the main screen built here is not kept.
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        principal.findViewById(boton).performClick();
        controlador = Robolectric.buildActivity(SesionesdeMusica.class, shadowOf(principal).getNextStartedActivity()).setup();
        s = controlador.get();
    }

    SeekBar barra() {
        return (SeekBar) s.findViewById(R.id.seekBar1);
    }

    /**
     * Resource id the bar's thumb drawable was created from, which tells the bar style in use.
     */
    int pulgar() {
        return shadowOf(barra().getThumb()).getCreatedFromResId();
    }

    /**
     * The latest PopupWindow the application shadow recorded; the confirm and help popups share
     * the titulo, texto, si and no ids.
     */
    PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    String texto(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    void arrastrar(float fraccion) {
        SeekBar barra = barra();
        // Maps the fraction onto the track between the paddings; with 0.5 and a 61000 ms track the
        // expected seek point is near 30500.
        float x = barra.getPaddingLeft() + fraccion * (barra.getWidth() - barra.getPaddingLeft() - barra.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        for (int accion : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down, move and up all go to the same point at the bar's vertical centre with one
            // timestamp, so the thumb ends at x.
            barra.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, x, barra.getHeight() / 2f, 0));
        }
        // Idling runs whatever the touch handling posted before the caller checks the player.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent siguiente() {
        return shadowOf(s).getNextStartedActivity();
    }

    void alInicio() {
        // Pops the next started intent and checks that it is the home screen: ACTION_MAIN with
        // CATEGORY_HOME.
        Intent inicio = siguiente();
        assertEquals(Intent.ACTION_MAIN, inicio.getAction());
        assertTrue(inicio.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void alAbrirUsaElFondoLaBarraYLaPistaDeLaSesion() {
        abrir(R.id.sesion1);
        assertEquals(R.drawable.fondo1, fondo(s.fotosesion));
        assertEquals(R.drawable.seekbar1, pulgar());
        assertEquals(DataSource.toDataSource(RAW + R.raw.chilloutsesion1), shadowOf(reproductor).getDataSource());
        // 61000 is the length registered for session one, so the bar's maximum follows the track's
        // duration.
        assertEquals(61000, barra().getMax());
    }

    @Test
    public void cadaSesionTomaSuHuecoYSuFuente() {
        // Only slots two and four are set, so session three keeps its defaults, as fondo3 and
        // seekbar3 show.
        RuntimeEnvironment.getApplication().getSharedPreferences("chillout", Context.MODE_PRIVATE).edit()
                .putString("imagendos", "10").putString("seekbardos", "8")
                .putString("imagencuatro", "6").putString("seekbarcuatro", "5").commit();
        abrir(R.id.sesion2);
        assertEquals(R.drawable.fondo10, fondo(s.fotosesion));
        assertEquals(R.drawable.seekbar8, pulgar());
        assertEquals(62000, barra().getMax());
        abrir(R.id.sesion3);
        assertEquals(R.drawable.fondo3, fondo(s.fotosesion));
        assertEquals(R.drawable.seekbar3, pulgar());
        assertEquals(63000, barra().getMax());
        abrir(R.id.sesion4);
        assertEquals(R.drawable.fondo6, fondo(s.fotosesion));
        // Session four reads bar slot four, set to 5 above, which gives seekbar5.
        assertEquals(R.drawable.seekbar5, pulgar());
        assertEquals(DataSource.toDataSource("http://media.example/chillout/chilloutsesion4.mp3"), shadowOf(reproductor).getDataSource());
        assertEquals(64000, barra().getMax());
    }

    @Test
    public void playYPausa() {
        abrir(R.id.sesion1);
        s.playuno.performClick();
        assertTrue(reproductor.isPlaying());
        // Playback is expected to loop, and the button text switches to pause_str1.
        assertTrue(reproductor.isLooping());
        assertEquals(app.getString(R.string.pause_str1), s.playuno.getText().toString());
        esperar(2);
        // Two seconds of looper time move the bar to 2000, so progress is counted in the player's
        // milliseconds.
        assertEquals(2000, barra().getProgress());
        s.playuno.performClick();
        assertFalse(reproductor.isPlaying());
        assertEquals(app.getString(R.string.play_str1), s.playuno.getText().toString());
        esperar(1);
        // The button background is checked a second later, after any posted update has run.
        assertEquals(R.drawable.play1, fondo(s.playuno));
    }

    @Test
    public void arrastrarLaBarraMueveLaMusicaSoloMientrasSuena() {
        abrir(R.id.sesion1);
        s.playuno.performClick();
        arrastrar(0.5f);
        int posicion = reproductor.getCurrentPosition();
        assertEquals(barra().getProgress(), posicion);
        // 25000 to 36000 brackets the midpoint 30500 of the 61000 ms track.
        assertTrue(posicion > 25000 && posicion < 36000);
        s.playuno.performClick();
        // While paused, a drag to 0.9 must not seek: the position stays where the first drag left
        // it.
        arrastrar(0.9f);
        assertEquals(posicion, reproductor.getCurrentPosition());
    }

    @Test
    public void elTemporizadorParaLaMusicaYVaAlInicio() {
        abrir(R.id.sesion1);
        s.sleepmode.performClick();
        assertEquals("paused: no panel", View.GONE, s.linearsleepmode.getVisibility());
        s.playuno.performClick();
        s.sleepmode.performClick();
        assertEquals(View.VISIBLE, s.linearsleepmode.getVisibility());
        s.findViewById(R.id.cerrar).performClick();
        assertEquals(View.GONE, s.linearsleepmode.getVisibility());

        s.sleepmode.performClick();
        // cinco closes the panel and asks for confirmation, with the minute count between apagarp1
        // and apagarp2.
        s.cinco.performClick();
        assertEquals(View.GONE, s.linearsleepmode.getVisibility());
        PopupWindow pregunta = popup();
        assertEquals(app.getString(R.string.sleepmode), texto(pregunta, R.id.titulo));
        assertEquals(app.getString(R.string.apagarp1) + " 5 " + app.getString(R.string.apagarp2), texto(pregunta, R.id.texto));
        pregunta.getContentView().findViewById(R.id.no).performClick();
        assertFalse(pregunta.isShowing());
        esperar(1);
        assertTrue(s.sleepmode.isClickable());

        s.sleepmode.performClick();
        s.cinco.performClick();
        pregunta = popup();
        pregunta.getContentView().findViewById(R.id.si).performClick();
        assertFalse(pregunta.isShowing());
        esperar(1);
        // Five minutes is 300 s; one second in, 299 s is shown as 00:04:59, and the button stays
        // unclickable while counting.
        assertEquals("00:04:59", s.sleepmode.getText().toString());
        assertFalse(s.sleepmode.isClickable());
        // Another 300 s passes the end: the music stops, the screen finishes and the home screen
        // is started.
        esperar(300);
        assertFalse(reproductor.isPlaying());
        assertTrue(s.isFinishing());
        alInicio();
    }

    @Test
    public void laCuentaPasadaLaHoraSeMuestraEnHorasMinutosYSegundos() {
        abrir(R.id.sesion2);
        s.playuno.performClick();
        s.sleepmode.performClick();
        s.findViewById(R.id.noventa).performClick();
        popup().getContentView().findViewById(R.id.si).performClick();
        esperar(61);
        // noventa is 90 minutes, 5400 s; after 61 s, 5339 s is 1 h 28 min 59 s, shown as 01:28:59.
        assertEquals("01:28:59", s.sleepmode.getText().toString());
    }

    @Test
    public void ayudaDelFondo() {
        abrir(R.id.sesion1);
        s.comodefondo.performClick();
        PopupWindow ayuda = popup();
        assertTrue(ayuda.isShowing());
        assertEquals(app.getString(R.string.titulobackground), texto(ayuda, R.id.titulo));
        assertEquals(app.getString(R.string.parabackground), texto(ayuda, R.id.texto));
        assertEquals(app.getString(R.string.ok), texto(ayuda, R.id.si));
        // The help popup hides No and labels the remaining button with the ok string.
        assertEquals(View.GONE, ayuda.getContentView().findViewById(R.id.no).getVisibility());
        ayuda.getContentView().findViewById(R.id.si).performClick();
        assertFalse(ayuda.isShowing());
    }

    @Test
    public void personalizarDesdeElReproductor() {
        abrir(R.id.sesion1);
        s.playuno.performClick();
        s.personalizar.performClick();
        // Customising from the player stops playback and finishes the player.
        assertEquals(Personalizar.class.getName(), siguiente().getComponent().getClassName());
        assertFalse(reproductor.isPlaying());
        assertTrue(s.isFinishing());
    }

    @Test
    public void salirSonandoDejaUnaNotificacionYAlVolverLaBarraSigue() {
        abrir(R.id.sesion3);
        NotificationManager avisos = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        controlador.pause();
        // Leaving while paused posts no notification; only leaving while playing does.
        assertEquals("paused: none", 0, shadowOf(avisos).size());
        controlador.resume();
        s.playuno.performClick();
        controlador.pause();
        // The notification is expected under id 1, titled with the session's name, and opens
        // SesionesdeMusica when tapped.
        Notification aviso = shadowOf(avisos).getNotification(1);
        assertEquals(app.getString(R.string.ses3), aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.volveryparar), aviso.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SesionesdeMusica.class.getName(),
                shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
        controlador.resume();
        esperar(3);
        // After resume the bar keeps following the player, here at 3000 ms or more after 3 s of
        // looper time.
        assertEquals(reproductor.getCurrentPosition(), barra().getProgress());
        assertTrue(barra().getProgress() >= 3000);
    }

    @Test
    public void atrasParaLaMusicaYElTemporizador() {
        abrir(R.id.sesion1);
        s.playuno.performClick();
        s.sleepmode.performClick();
        s.cinco.performClick();
        popup().getContentView().findViewById(R.id.si).performClick();
        s.onBackPressed();
        assertTrue(s.isFinishing());
        assertFalse(reproductor.isPlaying());
        // Back stops the music, clears the background and cancels the countdown, so even 600 s
        // later there is no timer text and no home intent.
        assertNull(s.fotosesion.getBackground());
        esperar(600);
        assertEquals("the countdown was cancelled", "", s.sleepmode.getText().toString());
        assertNull("the timer never sends the user home", siguiente());
    }
}
