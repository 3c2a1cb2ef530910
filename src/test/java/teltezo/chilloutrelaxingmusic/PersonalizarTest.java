/*
 * Checks the customise screen, which each test reaches by opening the main screen, tapping its
 * customise button and building the activity from the intent that tap started. Image buttons step
 * through ten backgrounds and bar buttons through eight bar styles, both wrapping back to 1. Each
 * tap saves all eight slots to the "chillout" preferences and sets "elcambio" to "2" in
 * "cambiandoimg".
 */
package teltezo.chilloutrelaxingmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teltezo.chilloutrelaxingmusic.PrincipalTest.fondo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalizarTest {
    /**
     * Robolectric gives each test a fresh application, so values written here before abrir are
     * what the screen reads, and they never leak into another test.
     */
    SharedPreferences chillout = RuntimeEnvironment.getApplication().getSharedPreferences("chillout", Context.MODE_PRIVATE);

    /** Opens the screen as the main screen's customise button does. */
    Personalizar abrir() {
        Principal principal = Robolectric.buildActivity(Principal.class).setup().get();
        principal.findViewById(R.id.personalizar).performClick();
        Intent intent = shadowOf(principal).getNextStartedActivity();
        return Robolectric.buildActivity(Personalizar.class, intent).setup().get();
    }

    @Test
    public void alAbrirMuestraLasImagenesLasBarrasYLaFuente() {
        Personalizar p = abrir();
        assertEquals(R.drawable.fondo1p, fondo(p.imagen1));
        assertEquals(R.drawable.fondo4p, fondo(p.imagen4));
        assertEquals(R.drawable.seekbar1, fondo(p.seekbar1));
        assertEquals(R.drawable.seekbar2, fondo(p.seekbar2));
        assertEquals(R.drawable.seekbar3, fondo(p.seekbar3));
        assertEquals(R.drawable.seekbar4, fondo(p.seekbar4));
        // The custom font is checked by identity: it must differ from the default and be the same
        // Typeface object on the first and fourth text views.
        Typeface cloudy = p.textos1.getTypeface();
        assertNotEquals(Typeface.DEFAULT, cloudy);
        assertSame(cloudy, p.textos4.getTypeface());
        // AdView.loadAd keeps its request as the view's tag, so a non-null tag means the banner
        // was requested.
        assertNotNull("banner requested", p.findViewById(R.id.adView).getTag());
    }

    @Test
    public void unaImagenAvanzaDaLaVueltaYGuardaLasOchoConElCambio() {
        // commit writes synchronously, so the screen built next reads image slot two at 10 and bar
        // slot three at 7.
        chillout.edit().putString("imagendos", "10").putString("seekbartres", "7").commit();
        Personalizar p = abrir();
        p.imagen1.performClick();
        assertEquals(R.drawable.fondo2p, fondo(p.imagen1));
        // Slot two wraps: 10 plus one goes past the ten backgrounds and comes back to 1, shown as
        // fondo1p.
        p.imagen2.performClick();
        assertEquals(R.drawable.fondo1p, fondo(p.imagen2));
        assertEquals("2", chillout.getString("imagenuno", null));
        assertEquals("1", chillout.getString("imagendos", null));
        assertEquals("untapped slots kept", "3", chillout.getString("imagentres", null));
        assertEquals("7", chillout.getString("seekbartres", null));
        assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("cambiandoimg", Context.MODE_PRIVATE)
                .getString("elcambio", null));
    }

    @Test
    public void unaBarraAvanzaHastaOchoYDaLaVuelta() {
        chillout.edit().putString("seekbaruno", "8").commit();
        Personalizar p = abrir();
        // Bar slot one was 8, the last style, so one tap brings it back to 1; slot four starts at
        // its default 4 and steps to 5.
        p.seekbar1.performClick();
        assertEquals(R.drawable.seekbar1, fondo(p.seekbar1));
        p.seekbar4.performClick();
        assertEquals(R.drawable.seekbar5, fondo(p.seekbar4));
        assertEquals("1", chillout.getString("seekbaruno", null));
        assertEquals("5", chillout.getString("seekbarcuatro", null));
    }

    @Test
    public void unValorFueraDeRangoDejaElBotonEnBlancoHastaQueSeToca() {
        // 0 is below the image range and 12 above the bar range, so neither button gets a
        // background, yet a tap still steps the bar to 1.
        chillout.edit().putString("imagentres", "0").putString("seekbardos", "12").commit();
        Personalizar p = abrir();
        assertNull(p.imagen3.getBackground());
        assertNull(p.seekbar2.getBackground());
        p.seekbar2.performClick();
        assertEquals(R.drawable.seekbar1, fondo(p.seekbar2));
    }

    @Test
    public void atrasTerminaYSueltaTextosYFondos() {
        Personalizar p = abrir();
        // On back the screen is expected to finish, empty its texts and drop its button
        // backgrounds.
        p.onBackPressed();
        assertTrue(p.isFinishing());
        assertEquals("", p.textos1.getText().toString());
        assertEquals("", p.comocambiar.getText().toString());
        assertNull(p.imagen1.getBackground());
        assertNull(p.seekbar4.getBackground());
    }
}
