/*
 * Runs MainActivity under Robolectric and checks its layout, the error on empty input,
 * letter-by-letter playback of sound clips, interruption by a second press, and accent stripping.
 * Each test gets a fresh activity through the field initialisers. speak makes every MediaPlayer
 * report a 100 ms clip that, at 50 ms, records the player and its raw resource name in played. It
 * then clicks the button and advances the main looper's clock.
 */
package com.fenvotix.r2d2dtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith( RobolectricTestRunner.class )
public class MainActivityTest {

	private final MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
	private final EditText palabra = activity.findViewById( R.id.palabra );
	// Each player once, in the order it started, with the raw sound it plays.
	private final Map<MediaPlayer, String> played = new LinkedHashMap<>();

	// Types the text, presses the button and lets the clips play for that long.
	private void speak( String text, Duration playFor ) {
		// The provider is set before the click creates any players, and a player is recorded only
		// once its clip has played past 50 ms.
		ShadowMediaPlayer.setMediaInfoProvider( source -> {
			MediaInfo clip = new MediaInfo( 100, 0 );
			clip.scheduleEventAtOffset( 50, ( player, shadow ) -> played.put( player,
					activity.getResources().getResourceEntryName( shadow.getSourceResId() ) ) );
			return clip;
		} );
		palabra.setText( text );
		activity.findViewById( R.id.btnTraducir ).performClick();
		// Clips advance only while the main looper idles, so Duration.ZERO runs just the work that
		// is already due.
		shadowOf( Looper.getMainLooper() ).idleFor( playFor );
	}

	@Test
	public void startsWithFieldButtonAndBanner() {
		RelativeLayout main = activity.findViewById( R.id.main );
		assertTrue( main.indexOfChild( palabra ) >= 0 );
		assertEquals( "Speak",
				( (Button) activity.findViewById( R.id.btnTraducir ) ).getText().toString() );
		// The banner must be the last child of main, after everything else in the layout.
		assertTrue( main.getChildAt( main.getChildCount() - 1 ) instanceof AdView );
	}

	@Test
	public void emptyFieldSetsMandatoryAndPlaysNothing() {
		speak( "", Duration.ofSeconds( 10 ) );
		assertEquals( activity.getString( R.string.mandatory ), palabra.getError().toString() );
		assertTrue( played.isEmpty() );
	}

	@Test
	public void spellsEachLetterInOrderSkippingTheRest() {
		speak( "Hi, yo!", Duration.ofSeconds( 10 ) );
		// The comma, space and "!" yield no clip, and "H" plays the lowercase h resource.
		assertEquals( List.of( "h", "i", "y", "o" ), new ArrayList<>( played.values() ) );
		for ( MediaPlayer player : played.keySet() ) {
			assertEquals( ShadowMediaPlayer.State.END, shadowOf( player ).getState() );
		}
	}

	@Test
	public void pressingAgainStopsTheWordStillPlaying() {
		speak( "ab", Duration.ofMillis( 160 ) );
		// Index 1 is the second player to pass its 50 ms mark, because played keeps that order.
		MediaPlayer b = new ArrayList<>( played.keySet() ).get( 1 );
		speak( "yes", Duration.ZERO );
		assertEquals( ShadowMediaPlayer.State.END, shadowOf( b ).getState() );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 10 ) );
		assertEquals( List.of( "a", "b", "y", "e", "s" ), new ArrayList<>( played.values() ) );
	}

	@Test
	public void remplazarAcentosTurnsAccentedVowelsPlain() {
		assertEquals( "aeiouAEIOU ñ", MainActivity.remplazarAcentos( "áéíóúÁÉÍÓÚ ñ" ) );
	}
}
