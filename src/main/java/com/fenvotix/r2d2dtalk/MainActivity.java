/*
 * Turns typed text into a chain of sounds, one raw audio resource per letter. A click on the
 * button maps each character to a slot in listaSonidos, and reproducirR2D2 then starts the first
 * playable slot. Each finished player calls onCompletion, which moves currentSound on to the next
 * slot that has a sound. The field mp holds the player last created, so it can be released when a
 * new text starts or the activity is destroyed. A banner ad is added to the layout on creation and
 * destroyed with the activity.
 */
package com.fenvotix.r2d2dtalk;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity implements MediaPlayer.OnCompletionListener {

	private EditText palabra;
	/**
	 * One slot per typed character: the letter itself as a one-character string, or null where the
	 * character has no sound.
	 */
	private String[] listaSonidos;
	/**
	 * Index into listaSonidos of the slot now playing; onCompletion advances it.
	 */
	private int currentSound = 0;
	private static final String MEDIA_PATH = "/res/raw/";
	private AdView adView;
	private Button traducir;
	private MediaPlayer mp;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_main );

		// Create the banner AdView, add it to the layout and load a request.
		adView = new AdView( this );
		adView.setAdUnitId( "ca-app-pub-0000000000000000/0000000000" );
		adView.setAdSize( AdSize.BANNER );
		RelativeLayout layout = findViewById( R.id.main );
		layout.addView( adView );
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd( adRequest );
		palabra = findViewById( R.id.palabra );
		traducir = findViewById( R.id.btnTraducir );
		traducir.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				String txtPalabra = palabra.getText().toString();
				// Empty input shows the error on the field and plays nothing, so listaSonidos is
				// never built here with length zero.
				if ( txtPalabra == null || txtPalabra.equals( "" ) ) {
					palabra.setError( getApplicationContext().getString(
							R.string.mandatory ) );
				}
				else {
					int longitud = txtPalabra.length();
					listaSonidos = new String[longitud];
					for ( int i = 0; i < longitud; i++ ) {
						// Only ASCII A to Z (65 to 90) and a to z (97 to 122) get a slot; digits,
						// spaces, punctuation and other characters stay null and are skipped
						// during playback.
						if ( ( txtPalabra.charAt( i ) > 64 && txtPalabra.charAt( i ) < 91 )
								|| ( txtPalabra.charAt( i ) > 96 && txtPalabra
										.charAt( i ) < 123 )
								&& !( txtPalabra.charAt( i ) + "" )
										.equals( " " ) ) {
							listaSonidos[i] = txtPalabra.charAt( i ) + "";
						}

					}
					// For "a1b" the list is ["a", null, "b"]: "a" plays, its completion skips
					// index 1 and plays "b", and the next completion finds index 3 past the end
					// and stops.
					reproducirR2D2( listaSonidos );
				}
			}
		} );

	}

	/**
	 * Starts at the first non-null slot; if every slot is null, nothing plays.
	 */
	private void reproducirR2D2( String[] sonidos ) {
		// Stops the text still playing, so that only the new one goes on.
		if ( mp != null ) {
			mp.release();
		}
		mp = new MediaPlayer();
		// Reading index 0 relies on the click handler rejecting empty text.
		String sound = sonidos[0];
		if ( sound != null ) {
			playSound( sound, 0 );
		} else if ( sonidos.length > 1 ) {
			// onCompletion releases the unused player and skips on to the first slot with a sound.
			currentSound = 0;
			onCompletion( mp );
		}
	}

	private void playSound( String sound, int i ) {
		if ( sound != null ) {

			if ( sound.equalsIgnoreCase( "ñ" ) ) {
				sound = "enie";
			}
			// The resource is looked up by name in the raw folder of this package, after
			// lowercasing and stripping accents.
			int soundId = getApplicationContext().getResources().getIdentifier(
					remplazarAcentos( sound.toLowerCase() ), "raw",
					getApplicationContext().getPackageName() );
			mp.release();
			mp = MediaPlayer.create( getApplicationContext(), soundId );
			// Records the starting index so that onCompletion continues from the next slot.
			currentSound = i;
			mp.setOnCompletionListener( this );
			mp.start();
		}

	}

	@Override
	public void onCompletion( MediaPlayer mp ) {
		// Each finished player is released before the next one is created.
		mp.release();

		currentSound++;
		// Past the last slot nothing more is created, which ends playback.
		if ( currentSound < listaSonidos.length ) {
			String sound = listaSonidos[currentSound];
			if ( sound != null ) {
				int soundId = getApplicationContext()
						.getResources()
						.getIdentifier(
								remplazarAcentos( sound.toLowerCase() ),
								"raw", getApplicationContext().getPackageName() );
				MediaPlayer soundMediaPlayer = MediaPlayer.create(
						getApplicationContext(), soundId );
				// Keeping the new player in the field lets reproducirR2D2 and onDestroy release
				// it.
				this.mp = soundMediaPlayer;
				soundMediaPlayer.setOnCompletionListener( this );
				soundMediaPlayer.start();
			} else {
				// Skip every character in a row that has no sound
				do {
					currentSound++;
					sound = currentSound < listaSonidos.length ? listaSonidos[currentSound] : null;
				} while ( sound == null && currentSound < listaSonidos.length );
				mp.setOnCompletionListener( this );
				if ( sound != null ) {
					int soundId = getApplicationContext().getResources()
							.getIdentifier( remplazarAcentos( sound.toLowerCase() ), "raw",
									getApplicationContext().getPackageName() );
					MediaPlayer soundMediaPlayer = MediaPlayer.create(
							getApplicationContext(), soundId );
					this.mp = soundMediaPlayer;
					soundMediaPlayer.setOnCompletionListener( this );
					soundMediaPlayer.start();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the text still playing and the banner when the screen closes.
		if ( mp != null ) {
			mp.release();
		}
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Replaces acute-accented vowels, upper and lower case, with plain ones so that a character
	 * maps to a plain resource name; every other character passes through unchanged.
	 */
	public static String remplazarAcentos( String texto ) {
		texto = texto.replaceAll( "á", "a" );
		texto = texto.replaceAll( "Á", "A" );
		texto = texto.replaceAll( "é", "e" );
		texto = texto.replaceAll( "É", "E" );
		texto = texto.replaceAll( "í", "i" );
		texto = texto.replaceAll( "Í", "I" );
		texto = texto.replaceAll( "ó", "o" );
		texto = texto.replaceAll( "Ó", "O" );
		texto = texto.replaceAll( "ú", "u" );
		texto = texto.replaceAll( "Ú", "U" );
		return texto;
	}

}
