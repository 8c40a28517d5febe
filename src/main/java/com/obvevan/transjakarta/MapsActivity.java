/*
 * Map screen that shows halte stops from a bundled JSON asset and live bus positions from a web
 * feed on a Google Map. onCreate sets the layout, requests the map asynchronously and, through
 * initMapUi, starts a background thread running PollingRunnable with this activity. onMapReady
 * stores googleMap, moves the camera and places the halte markers. refreshBusPositions limits
 * itself to one pass per five seconds, downloads and parses the feed, and posts each bus and the
 * outcome through runOnUiThread. requestMyLocation asks for GPS fixes through
 * LocationUpdateListener, and onDestroy clears the polling task's running field.
 */
package com.obvevan.transjakarta;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

	String apiUrl;
	DateFormat dateFormat;
	GoogleMap googleMap;

	BitmapDescriptor busRedIcon, busBlueIcon;

	Marker selectedMarker = null;
	/**
	 * While this map is empty, refreshBusPositions sends every bus update with forceUpdate true.
	 */
	HashMap markers = new HashMap();
	/**
	 * The listener is created on the first GPS request and reused for later ones.
	 */
	LocationListener locationListener = null;

	TextView statusText;
	TextView infoText;

	AnalyticsTracker analytics;

	/**
	 * Holds the time in milliseconds of the last refresh that passed the throttle;
	 * refreshBusPositions enforces a gap of more than 5000 ms against it.
	 */
	long lastUpdateTime;
	ArrayList busPool = new ArrayList();
	/**
	 * Holds the length of the last parsed feed array, counting entries whose numbers later fail to
	 * parse.
	 */
	int busCount = 0;
	int refreshCount = 0;

	/**
	 * The bus data goes to a MarkerUpdater run through runOnUiThread, so this method can be called
	 * from the polling thread while the marker work happens on the UI thread.
	 */
	private void updateBusMarker(boolean forceUpdate, String busCode, String speed, double latitude, double longitude, float course) {

		runOnUiThread(new MarkerUpdater(this, forceUpdate, latitude, longitude, course, busCode));

	}

	private void showStatus(String status) {
		runOnUiThread(new StatusTextUpdater(this, status));
	}

	/**
	 * A single MapButtonListener built with this activity serves both the my-position button and
	 * the back button.
	 */
	private View.OnClickListener clickListener = new MapButtonListener(this);

	/**
	 * This method must run after setContentView, since it looks up views by id.
	 */
	private void initMapUi() {
		apiUrl = getString(R.string.bus_feed_url);

		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		busRedIcon = BitmapDescriptorFactory.fromResource(R.drawable.abus_red3);

		busBlueIcon = BitmapDescriptorFactory.fromResource(R.drawable.abus_blue);

		refreshCount = 0;

		// The poller thread starts here, which can be before onMapReady has supplied googleMap.
		// The thread name makes it recognisable in thread dumps.
		updateTask = new PollingRunnable(this);

		updateThread = new Thread(updateTask);
		updateThread.setName("poller_transjakarta");
		updateThread.start();

		// Backdating by 50 seconds lets the first refresh pass the throttle at once, because the
		// gap is 50000 ms, which is more than 5000.
		lastUpdateTime = System.currentTimeMillis() - 50000;

		statusText = ((TextView) findViewById(R.id.tvStatusConnect));
		infoText = ((TextView) findViewById(R.id.tvInfoGetMyPos));

		ImageButton btnMyPos = (ImageButton) findViewById(R.id.btnMyPosition);
		Button btnBack = (Button) findViewById(R.id.btnBackFromMap);
		btnMyPos.setOnClickListener(clickListener);
		btnBack.setOnClickListener(clickListener);

	}

	private PollingRunnable updateTask;
	private Thread updateThread;

	private void loadAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * The searching message is shown first. Then either GPS updates are requested or onGpsDisabled
	 * replaces the message.
	 */
	final void requestMyLocation() {
		infoText.setText("Mencari posisi GPS-mu...");
		infoText.setVisibility(View.VISIBLE);

		LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

		boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (isGpsEnabled) {
			if (locationListener == null) {
				locationListener = new LocationUpdateListener(this);
			}

			// Updates come at most every 1000 ms and only after a move of 100000 metres, as
			// minTime and minDistance. Registering the same listener again replaces its earlier
			// request.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 100000, locationListener);
		} else {

			onGpsDisabled();
		}
	}

	private void onGpsDisabled() {
		infoText.setText("GPS tidak aktif");

		// The GPS-off message stays up for 1 second before HideLoaderTask runs and ends its timer.
		HideLoaderTask hideTask = new HideLoaderTask(this);
		hideTask.timer = new Timer();
		hideTask.timer.schedule(hideTask, 1000);
	}

	/**
	 * This method needs googleMap, so it runs from onMapReady. Each entry of the "Haltes" array
	 * becomes one marker titled with its corridor and halte name. A non-numeric LAT or LNG skips
	 * only that halte, while bad JSON or a missing key stops the whole loop. Any of these
	 * failures, or a missing file, ends in a single toast.
	 */
	private void loadHalteMarkers() {

		boolean needToast = false;

		String data = null;

		BitmapDescriptor halteIcon = BitmapDescriptorFactory.fromResource(R.drawable.halte2);

		data = readHalteFile();
		if (data != null) {
			try {
				JSONObject haltesRoot = new JSONObject(data);
				JSONArray haltesArray = haltesRoot.getJSONArray("Haltes");
				for (int ii = 0; ii < haltesArray.length(); ii++) {
					JSONObject halteNode = haltesArray.getJSONObject(ii);

					String corridorStr = halteNode.getString("Coridor");
					String halteName = halteNode.getString("HalteName");
					String latStr = halteNode.getString("LAT");
					String longStr = halteNode.getString("LNG");

					try {
						double lat = Double.valueOf(latStr);
						double lng = Double.valueOf(longStr);

						googleMap.addMarker(new MarkerOptions().icon(halteIcon).position(new LatLng(lat, lng)).title(corridorStr + " " + halteName));
					} catch (NumberFormatException e) {

						needToast = true;
					}
				}
			} catch (JSONException e) {
				needToast = true;
			}
		} else
			needToast = true;

		if (needToast) {
			Toast.makeText(this, "Error loading halte position ", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * For example, with the last pass at 10000 ms, a call at 14000 returns at once (gap 4000),
	 * while a call at 15001 proceeds and records 15001.
	 */
	final void refreshBusPositions() {
		long currentTime = System.currentTimeMillis();

		if ((currentTime - lastUpdateTime) <= 5000) {
			return;
		}
		lastUpdateTime = currentTime;

		// The pool is filled with 1000 VehicleInfo objects on the first pass that gets past the
		// throttle, and never again while it is non-empty.
		if (busPool.isEmpty()) {
			for (int ii = 0; ii < 1000; ii++) {
				busPool.add(new VehicleInfo(this));
			}
		}

		// 0 = ok, 1 = bad number, 2 = bad JSON, 3 = no data
		int failCode = 0;

		String data = downloadBusData();
		if (!data.equals("")) {
			try {
				JSONObject busRoot = new JSONObject(data);

				JSONArray trackArray = busRoot.getJSONArray("buswaytracking");

				boolean firstInit = true;

				busCount = trackArray.length();

				// Only the pass that finds markers still empty sends forced updates.
				if (!markers.isEmpty()) {
					firstInit = false;
				}

				// A bad number skips one bus and sets code 1 while the loop goes on. A
				// JSONException, e.g. from a missing "buscode", abandons the rest of the array
				// with code 2. A later failure overwrites an earlier code.
				for (int ii = 0; ii < trackArray.length(); ii++) {
					JSONObject busDataNode = trackArray.getJSONObject(ii);

					String busCode = busDataNode.getString("buscode");
					String gpsDateTime = busDataNode.getString("gpsdatetime");
					String longitudeStr = busDataNode.getString("longitude");
					String latitudeStr = busDataNode.getString("latitude");
					String speedStr = busDataNode.getString("speed");
					String courseStr = busDataNode.getString("course");

					try {
						double latitude = Double.valueOf(latitudeStr);
						double longitude = Double.valueOf(longitudeStr);
						float course = Float.valueOf(courseStr);

						updateBusMarker(firstInit, busCode, speedStr, latitude, longitude, course);

						try {
							// The 15 ms pause after each posted update adds up: 200 buses make a
							// pass last at least 3 seconds.
							Thread.sleep(15);
						} catch (InterruptedException e) {
						}
					} catch (NumberFormatException e) {

						failCode = 1;
					}

				}

			} catch (JSONException e) {
				failCode = 2;
			}

		} else
			failCode = 3;
		String infoStatus = "";

		if (failCode != 0) {
			infoStatus = " FAIL " + failCode;
		} else
			infoStatus = " OK";

		// For example, an empty download yields "Updated: " plus the formatted local time plus "
		// FAIL 3".
		showStatus("Updated: " + dateFormat.format(Calendar.getInstance().getTime()) + infoStatus);

	}

	/**
	 * Returns the feed body decoded with the platform default charset, or an empty string when the
	 * stream cannot be opened or read. refreshBusPositions treats an empty string as no data.
	 */
	private String downloadBusData() {
		String result = "";
		InputStream inputStream = null;

		try {

			inputStream = openHttpStream(apiUrl);

		} catch (IOException e) {
			// a missing stream makes the read below fail, giving an empty result
		}

		try {
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			// The capacity is only a starting size; ByteArrayBuffer grows as bytes are appended.
			ByteArrayBuffer baf = new ByteArrayBuffer(224034);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}

			result = new String(baf.toByteArray());

		} catch (IOException e) {
			result = "";
		}

		return result;
	}

	// Given a string representation of a URL, sets up a connection and gets
	// an input stream.
	public InputStream openHttpStream(String urlString) throws IOException {

		HttpClient client = new DefaultHttpClient();
		HttpParams httpParameters = client.getParams();

		// Connecting and reading from the socket each time out after 120000 ms, which is two
		// minutes.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 120000);
		HttpConnectionParams.setSoTimeout(httpParameters, 120000);

		HttpGet getRequest = new HttpGet(urlString);

		try {
			HttpResponse response = client.execute(getRequest);

			StatusLine statusLine = response.getStatusLine();

			// Success is judged by the reason-phrase text, not the numeric code. Any phrase other
			// than exactly "OK" becomes an IOException carrying the status line.
			String responseAsText = statusLine.getReasonPhrase();

			if (!responseAsText.equals("OK")) {
				throw new IOException(String.format("Request failed with %s", statusLine));
			}

			// The body is read whole, so the client and its connection are closed before returning.
			return new ByteArrayInputStream(EntityUtils.toByteArray(response.getEntity()));
		} finally {
			client.getConnectionManager().shutdown();
		}

	}

	/**
	 * Returns the asset's text as UTF-8, or null after printing the stack trace on IOException;
	 * loadHalteMarkers turns null into its error toast.
	 */
	public String readHalteFile() {
		String tContents = null;

		try {
			InputStream stream = getAssets().open("haltetj_long_lat.txt");

			// The buffer is sized from available() and filled by a single read call.
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			tContents = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();

		}

		return tContents;

	}

	/**
	 * setContentView must come before initMapUi, whose view lookups need the layout. getMapAsync
	 * only schedules onMapReady, so the map is not ready yet when initMapUi runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_maps);

		analytics = new AnalyticsTracker(MapsActivity.this);
		analytics.trackScreen("map");

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
		initMapUi();

		loadAd();

	}

	@Override
	protected void onDestroy() {
		// Only the flag is cleared here; the poller thread is not joined.
		updateTask.running = false;
		super.onDestroy();
	}

	@Override
	public void onMapReady(GoogleMap map) {

		// googleMap is assigned before loadHalteMarkers, which adds markers to it. The camera
		// jumps to the fixed point and then animates to zoom 16 over 1200 ms.
		googleMap = map;

		LatLng bukitDuriLatLong = new LatLng(-6.171253, 106.822983);

		googleMap.moveCamera(CameraUpdateFactory.newLatLng(bukitDuriLatLong));

		CameraPosition cameraPosition = CameraPosition.builder().target(bukitDuriLatLong)

		.zoom(16).build();

		googleMap.animateCamera(CameraUpdateFactory

		.newCameraPosition(cameraPosition), 1200, null);

		loadHalteMarkers();

	}

}
