/*
 * Finds bus routes between an origin and a destination stop using per-corridor stop graphs that
 * onCreate reads from assets into halteSelections. search first looks for one corridor that holds
 * both stops. If it finds one, it runs a depth-first search inside that corridor and shows the
 * stop list directly. Otherwise it clears the route lists and starts a RouteSearchTask with the
 * origin and destination corridor lists. buildRoutes, appendLegs and appendTransferLegs build one-
 * and two-transit routes and their annotated stop lists, sharing visitedHaltes, pathFound,
 * searchDestination and resultLines, so each search must reset these before it starts.
 */
package com.obvevan.transjakarta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends Activity implements ItemSelectionListener {

	AnalyticsTracker analytics;
	int screenWidth, screenHeight;
	ProgressDialog progressDialog;
	Context context;
	ItemSelectionListener listener;
	private TextView szAsal, szTujuan;
	private Button btnBack;
	RelativeLayout initPage;
	private LinearLayout resultPage;
	
	ListView listViewResult, listViewResultDetail;
	RouteResultAdapter listAdapter;
	private RouteDetailAdapter listAdapterDetail;
	TextView resultInfo;
	/**
	 * Stops already entered by the current depth-first search; searchPath and searchPathChecked
	 * skip any name listed here, so it must be cleared before each new search.
	 */
	private ArrayList<String> visitedHaltes = new ArrayList<>();
	/**
	 * Set once a search reaches its target; every recursive level checks it after a child call and
	 * stops expanding, so it must be reset to false before a search.
	 */
	private boolean pathFound = false;
	
	String origin ="";
	String destination = "";
	
	private ReservedPlaceholder reserved = null;
	
	private ArrayList placeholders = new ArrayList();
	
	/**
	 * Stop lines shown by the detail list; initViews hands this same list object to its adapter,
	 * so it is cleared and refilled in place and never replaced.
	 */
	ArrayList<String> resultLines = new ArrayList<>();
	/**
	 * One-transit Route objects shown by listAdapter; transferRoutes receives the two-transit
	 * ones.
	 */
	ArrayList routes = new ArrayList();
	ArrayList transferRoutes = new ArrayList();
	/**
	 * True while the details show a single-corridor result, so showMainPage goes straight back to
	 * the input page instead of to the route list.
	 */
	private boolean directResult = false;
	
	/**
	 * One HalteSelection per loaded corridor, in the order of the corridors array.
	 */
	ArrayList halteSelections = new ArrayList();
	/**
	 * Every parsed stop across all corridors; a stop lying on several corridors appears once per
	 * corridor here and in haltesNames.
	 */
	private ArrayList allEntries = new ArrayList();
	ArrayList haltesNames = new ArrayList();
	ArrayList haltePairs = new ArrayList();

	private AdapterView.OnItemClickListener itemClickListener = new RouteItemClickListener(this);
	View.OnClickListener originPickerListener = new OriginPickerClickListener(this);
	View.OnClickListener destinationPickerListener = new DestinationPickerClickListener(this);
	View.OnClickListener searchListener = new SearchRouteClickListener(this);

	
	@Override
	public void onBackPressed() {
		// showMainPage may step back only from the details to the route list, leaving the result
		// page visible.
		if (resultPage.getVisibility() == View.VISIBLE) {
			showMainPage();
		} else {
			super.onBackPressed();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must be set before initViews, because loadCorridor opens the assets through context.
		context = this;
		listener = this;
		
		analytics = new AnalyticsTracker(this);
		analytics.trackScreen("main");

		// All corridor files are read and parsed synchronously here, before the ad request and
		// before the display metrics are taken.
		initViews();
		loadAd();

		@SuppressWarnings("deprecation")
		android.view.Display display = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics outMetrics = new DisplayMetrics (); 
		display.getMetrics(outMetrics);

		// Screen size in pixels, stored for later use.
		screenWidth = outMetrics.widthPixels;
		screenHeight = outMetrics.heightPixels;
		
		Button btnTrackBus = (Button) findViewById(R.id.btnBusTrack);
		btnTrackBus.setOnClickListener(new MainLocateClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Each handled item logs an analytics event and then acts, returning true; unknown items
		// go to the superclass.
		if (id == R.id.action_settings) {
			analytics.trackEvent("app-info");
			showAppInfo();
		} else if (id == R.id.action_share) {
			analytics.trackEvent("app-share");
			shareApp();
		} else if (id == R.id.action_rate_app) {
			analytics.trackEvent("app-rate");
			openMarket();
		} else {
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}

	/**
	 * Asset names in load order; they are sorted as strings, so "Koridor_10" comes before
	 * "Koridor_2". Each name needs an asset named "<name>.graphml.txt".
	 */
	private static final String[] corridors = {
		"Koridor_1",
		"Koridor_10",
		"Koridor_11",
		"Koridor_12",
		"Koridor_2",
		"Koridor_2A",
		"Koridor_2B",
		"Koridor_3",
		"Koridor_3A",
		"Koridor_4",
		"Koridor_5",
		"Koridor_5A",
		"Koridor_6",
		"Koridor_6A",
		"Koridor_7",
		"Koridor_7A",
		"Koridor_7B",
		"Koridor_8",
		"Koridor_8A",
		"Koridor_9",
		"Koridor_9A"		
		};
	
	/**
	 * Alternative corridors; the first pass of search skips these so that a main corridor is
	 * preferred.
	 */
	private static final String[] corridorTambahan ={
			"Koridor_2A",
			"Koridor_2B",
			"Koridor_3A",
			"Koridor_5A",
			"Koridor_6A",
			"Koridor_7A",
			"Koridor_7B",
			"Koridor_8A",
			"Koridor_9A"
	}; 

	private boolean isAltCorridor(String corridor) {
		boolean found = false;
		
		for (String c : corridorTambahan) {
			if (c.equals(corridor)) {
				found = true;
				break;
			}
		}
		
		return found;
	}
	/**
	 * Returns the live stop list of the corridor with this label, or null when no loaded corridor
	 * has it, as happens for a derived name such as "Koridor_1A".
	 */
	private ArrayList findStops(String corridor) {
		ArrayList foundHalte = null;
		
		for (Object obj: halteSelections) {
			HalteSelection halte=(HalteSelection)obj;
			if (corridor.equals(halte.label)) {
				foundHalte  = halte.entries;
				break;
			}
		}
		
		return foundHalte;
	}

	// Appends "<hierarky><stop>,Koridor_<n>" for every connecting corridor of each stop in the corridor
	private ArrayList collectConnections(String hierarky, String corridor, ArrayList retVal) {

		// Example: with hierarky "Koridor_1," a stop X whose destination field is "2,3" adds
		// "Koridor_1,X,Koridor_2" and "Koridor_1,X,Koridor_3", while a "*" entry adds nothing.
		// retVal is the caller's list, so results accumulate across calls.
		ArrayList halteList = findStops(corridor);
		
		// An unknown corridor only logs and leaves retVal unchanged.
		if (halteList == null) {
			Logger.log("0-halteList NULL :"+corridor);
	
		} else {
			for (Object obj : halteList) {
				CorridorInfo ci = (CorridorInfo) obj;

				String[] connections = ci.getDestination().split(",");
				for (String s : connections) {
					if (!s.equals("*")) {
						String koridor = "Koridor_" + s;

						retVal.add(hierarky + ci.getRouteName() + "," + koridor);
					}
				}
			}
		}
		return retVal;
	}

	private boolean isVisited(String halte) {
		boolean found = false;
		for(String visited: visitedHaltes) {
			if (visited.equals(halte)) {
				found = true;
				break;
			}
		}
		return found;
	}

	// Depth-first search towards the destination; returns the comma-separated stop path or an empty string
	private String searchPath(String hierarky, int currentLayer, String halte, String corridor) {

		// The path is built on the way down: starting at A and stepping to B and then C, the call
		// that reaches the destination returns "A,B,C". Neighbours are the current stop's items,
		// meaning the links that linkStops added, so only this corridor is explored. The result is
		// "" if the start stop is not in the corridor or no path exists.
		String retVal = "";
		
		ArrayList haltes = findStops(corridor);
		if (haltes ==null) {
			Logger.log("halteListInKoridor NULL :"+corridor);
		} else {
			CorridorInfo currentHalte = findEntryByName(halte, haltes);

			if (currentHalte != null) {
				if (!halte.equals(destination)) {
					visitedHaltes.add(halte);
				}
				if (destination.equals(halte)) {
					pathFound = true;
					return hierarky;
				} else {

					for (CorridorInfo ci : (ArrayList<CorridorInfo>) currentHalte.getItems()) {
						String currentHalteName = ci.getRouteName();

						if (!isVisited(currentHalteName)) {
							String nextlayer = hierarky + "," + currentHalteName;
							currentLayer++;

							String tempRetVal = searchPath(nextlayer, currentLayer, currentHalteName, corridor);
							// Because pathFound is shared, the first path found ends the whole
							// search; the result is the first path found depth-first, not the
							// shortest.
							if (pathFound) {
								retVal = tempRetVal;
								break;
							}
						}
					}

				}

			}
		}
		return retVal;
	}

	/**
	 * Returns the first entry with that name, or null.
	 */
	private CorridorInfo findEntryByName(String name, ArrayList entries) {

		CorridorInfo retVal = null;

		for (Object obj : entries) {
			CorridorInfo ci1 = (CorridorInfo) obj;

			if (ci1.getRouteName().equals(name)) {
				retVal = ci1;
				break;
			}

		}
		return retVal;
	}

	private CorridorInfo findEntryById(ArrayList entries, String id) {

		CorridorInfo retVal = null;

		for (Object obj : entries) {
			CorridorInfo ci1 = (CorridorInfo) obj;

			if (ci1.getRouteId().equals(id)) {
				retVal = ci1;
				break;
			}

		}

		return retVal;
	}

	/**
	 * Reads one byte at a time and decodes the bytes with the platform default charset.
	 */
	private String readStream(InputStream is) throws IOException {
	    ByteArrayOutputStream bo = new ByteArrayOutputStream();
	    int i = is.read();
	    while(i != -1) {
	     bo.write(i);
	     i = is.read();
	    }
	    return bo.toString();
	}

	private void showProgress(String text, boolean canceledOnTouchOutside) {
		// Each call replaces the progressDialog field; the dialog cannot be cancelled with the
		// back key.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(text);
		progressDialog.setMax(100);	
		progressDialog.setProgress(0);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		progressDialog.show();
	}

	private void loadAd() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	private void loadCorridor(String  corridor) {
		
		HalteSelection corridorInfo =  new HalteSelection(this);
		corridorInfo.label = corridor;
		
		String koridorData = "";

		try {
			// If the asset is missing or unreadable, the corridor is still added with no stops, so
			// findStops returns an empty list rather than null.
			InputStream inputStream = context.getAssets().open(corridor+".graphml.txt");
			koridorData = readStream(inputStream);
			inputStream.close();
		} catch (IOException e1) {
			koridorData = "";
		}				

		// Stops come first; a "#" line starts the links between them
		String[] lines = koridorData.isEmpty() ? new String[0] : koridorData.split("\\r\\n");
		boolean parseStop = true;
		for(String line: lines) {
			// The "#" line itself is skipped, and every later line is read as a link, so all stop
			// lines must come before it.
			if (line.equals("#")) {
				parseStop = false;
				continue;
			}
			if (parseStop) {
				parseStop(corridorInfo, line);
			} else {
				linkStops(corridorInfo, line);
			}
		}
		
		halteSelections.add(corridorInfo);
		
	}
	
	private void linkStops(HalteSelection halteInfo, String line) {
        // Needs at least six "__"-separated tokens. The from and to ids must name stops parsed
        // earlier in this corridor.
        String[] tokens = line.split("__");

        String coridors = tokens[2];
        
        String halteFrom = tokens[0]; 
        String halteTo = tokens[1];

        String lng = tokens[4];
        String lat = tokens[5];

        CorridorInfo corridorInfoData = findEntryById(halteInfo.entries,halteFrom);
        // Links go one way: only the from stop gains the to stop as an item, so travel in both
        // directions needs two link lines.
        corridorInfoData.addItem(findEntryById(halteInfo.entries,halteTo));
	}
	
	private void parseStop(HalteSelection halteCorridor, String line) {
        // Stop lines are id, name, origin field and destination field; the destination field is
        // the comma-separated list that collectConnections reads.
        String[] tokens = line.split("__");

        String routeId = tokens[0];
        String routeName = tokens[1];
        String routeOrigin = tokens[2];
        String routeDestination = tokens[3];

        CorridorInfo halte = new CorridorInfo();
        halte.setRouteId(routeId);
        halte.setRouteName(routeName);
        halte.setOrigin(routeOrigin);
        halte.setDestination(routeDestination);
        halteCorridor.entries.add(halte);
        allEntries.add(halte);
        haltesNames.add(routeName);
	}
	
	private void loadAllCorridors() {
		for(String s: corridors) {
			loadCorridor(s);
		}		
	}

	/**
	 * Returns the labels of corridors with a stop of that name, in load order; a label repeats if
	 * the name occurs more than once in a corridor.
	 */
	private ArrayList corridorsForHalte(String halteAsal) {
		ArrayList retVal = new ArrayList();
		
		for(Object obj: halteSelections) {
			HalteSelection corridorInfo = (HalteSelection) obj;

			for (Object obj2: corridorInfo.entries) {
				CorridorInfo ci = (CorridorInfo) obj2;
				if (halteAsal.equals(ci.getRouteName())) {
					retVal.add(corridorInfo.label);
				}
			}
		}
		return retVal;
	}
	
	private void initViews() {

		initPage = (RelativeLayout) findViewById(R.id.initPage);
		resultPage = (LinearLayout) findViewById(R.id.resultPage);
		initPage.setVisibility(View.VISIBLE);
		resultPage.setVisibility(View.GONE);
		btnBack = (Button) findViewById(R.id.btnBackToMain);
		btnBack.setOnClickListener(new MainRefreshClickListener(this));
		
		listViewResult = (ListView) findViewById(R.id.listViewResult);
		listViewResultDetail = (ListView) findViewById(R.id.listViewResultDetail);

		// The adapters wrap the routes and resultLines fields themselves, so later clearing and
		// adding followed by a notify updates the lists.
		listAdapter = new RouteResultAdapter(this, routes);
		listAdapterDetail = new RouteDetailAdapter(this, resultLines);
		
		listViewResult.setAdapter(listAdapter);
		listViewResultDetail.setAdapter(listAdapterDetail);
		
		listViewResult.setOnItemClickListener(itemClickListener);
		
		szAsal = (TextView) findViewById(R.id.spHalteAsal);
		szTujuan = (TextView) findViewById(R.id.spHalteTujuan);
		Button btnCari = (Button) findViewById(R.id.btnExecute);
		resultInfo = (TextView) findViewById(R.id.textViewResultInfo);
		
		szAsal.setOnClickListener(originPickerListener);
		szTujuan.setOnClickListener(destinationPickerListener);
		btnCari.setOnClickListener(searchListener);
		
		loadAllCorridors();
		
		initHaltePairs();
		
	}	
	
	// Stops connected to each other by a pedestrian bridge (JPO)
	private void initHaltePairs() {
	
		// pairedHalte matches each pair in both directions.
		haltePairs.add(new HaltePair(this, "Dukuh Atas 1" , "Dukuh Atas 2"));
		haltePairs.add(new HaltePair(this, "Cempaka Mas 2" , "Cempaka Timur"));
		haltePairs.add(new HaltePair(this, "Senen" , "Senen Sentral"));
		haltePairs.add(new HaltePair(this, "Pramuka BPKP" , "Pemuda Pramuka"));
		haltePairs.add(new HaltePair(this, "Matraman 2" , "Matraman 1"));
		haltePairs.add(new HaltePair(this, "Pasar Jatinegara" , "Stasiun Jatinegara 2"));
		haltePairs.add(new HaltePair(this, "Flyover Jatinegara" , "Stasiun Jatinegara"));		
		haltePairs.add(new HaltePair(this, "Kuningan Timur" , "Kuningan Barat"));
		haltePairs.add(new HaltePair(this, "Semanggi" , "Bendungan Hilir"));
		haltePairs.add(new HaltePair(this, "Grogol 1. 12 Mei Reformasi" , "Grogol 2. 12 Mei Reformasi"));
		haltePairs.add(new HaltePair(this, "PGC 1" , "PGC 2"));		
	}
	
	final void showRouteList() {
		
		// Call after resultLines has been filled; this switches the result page to the stop
		// details.
		listAdapterDetail.notifyDataSetChanged();
		showResultPage();
		
		resultInfo.setText("Rute :");
		
		listViewResult.setVisibility(View.GONE);
		listViewResultDetail.setVisibility(View.VISIBLE);

	}
	
	final void prepareRouteList() {
		// Shows the result page with only the route list, leaving any stop details hidden.
		showResultPage();
		listViewResultDetail.setVisibility(View.GONE);
	}
	
	final void showResultPage() {
		analytics.trackScreen("result");
		
		initPage.setVisibility(View.GONE);
		resultPage.setVisibility(View.VISIBLE);
	}
	
	final void showMainPage() {
		analytics.trackScreen("main");
		
		// Details reached from a transit route list step back to that list; a direct result, or
		// the list itself, returns to the input page.
		if (listViewResultDetail.getVisibility() == View.VISIBLE && !directResult) {
			listViewResultDetail.setVisibility(View.GONE);
			listViewResult.setVisibility(View.VISIBLE);
			
		} else {
			initPage.setVisibility(View.VISIBLE);
			resultPage.setVisibility(View.GONE);	
		}
	}
	
	final void search() {
		
		directResult = false;
		
		// Example: if the origin lies on Koridor_1 and Koridor_2A and the destination lies on both
		// as well, the first pass skips Koridor_2A and picks Koridor_1, so koridorTunggal stays
		// true.
		ArrayList corrsHalteAsal = corridorsForHalte(origin);
		ArrayList corrsHalteTujuan = corridorsForHalte(destination); 

		for (Object obj: corrsHalteAsal) {
			Logger.log("koridor asal: "+obj);
		}

		for (Object obj: corrsHalteTujuan) {
			Logger.log("koridor tujuan: "+obj);
		}

		boolean koridorTunggal = true; 
		String sameKoridor ="";
		for (Object obj: corrsHalteAsal) {
			String koridorAsal = (String) obj;
			
			if (isAltCorridor(koridorAsal)) {
				continue;
			}
			
			for (Object obj2: corrsHalteTujuan) {
				String koridorTujuan = (String) obj2;
				// The break leaves only the inner loop, so when several corridors are shared, the
				// last match in origin-corridor order wins.
				if (koridorAsal.equals(koridorTujuan)) {
					sameKoridor = koridorTujuan;
					break;
				}

			}			
		}
		
		// The second pass also accepts alternative corridors; koridorTunggal false switches the
		// result label to the alternative text.
		if (sameKoridor.equals("")) {
			Logger.log("no match found on koridor utama . find in koridor tambahan");
			koridorTunggal = false;
			//find in koridor tambahan
			for (Object obj: corrsHalteAsal) {
				String koridorAsal = (String) obj;
				
				for (Object obj2: corrsHalteTujuan) {
					String koridorTujuan = (String) obj2;
					if (koridorAsal.equals(koridorTujuan)) {
						sameKoridor = koridorTujuan;
						break;
					}

				}			
			}
			
		}
		
		if (sameKoridor.equals("")) {
			Logger.log("no match found on koridor tambahan .");			
		}
		
		if (!sameKoridor.equals("")) {
			showCorridorResult(sameKoridor, koridorTunggal);
		} else {
			routes.clear();
			transferRoutes.clear();

			// The dialog cannot be cancelled, either by touching outside it or with the back key.
			showProgress("Tunggu sebentar...", false);
			new RouteSearchTask(this, corrsHalteAsal, corrsHalteTujuan).execute();
		}
		
	}

	final boolean appendLegs(String from, String fromKoridor, String transitNode2, String fromKoridor2, String transitNode3) {
		
		resultLines.clear();
		
		// Appends the first leg's stops; an empty resultLines means neither fromKoridor nor its A
		// or B variants connect the two stops.
		String firstKoridor = resolveRoute(from, transitNode2, fromKoridor);
		if (resultLines.isEmpty()) {
			return false;
		}
		
		// Tags the first stop with the corridor that actually served the leg, which may be an A or
		// B variant.
		resultLines.set(0, resultLines.get(0) + " [ "+firstKoridor+" ]");
		
		int lastIndex = resultLines.size()-1;
		String lastHalte = resultLines.get(lastIndex);
		
		String pairedHalte = pairedHalte(transitNode2);
		String nextKoridor = resolveRoute(transitNode2, transitNode3, fromKoridor2);
		
		// When the second leg resolves, its stops are appended after the first leg, so
		// transitNode2 appears twice: once at the end of the first leg and once at the start of
		// the second.
		if (!nextKoridor.equals("")) {
			
			lastHalte += "\n[ berhenti disini, transit ke "+nextKoridor+" ]";
			resultLines.set(lastIndex, lastHalte);
			
		} else {
			
			// With no second leg from transitNode2, the search retries from its JPO partner and
			// adds a walking note to the last stop of the first leg.
			if (!pairedHalte.equals("")) {
				lastHalte += "\n[ berhenti disini, jalan ke "+pairedHalte+" via JPO ]";
				resultLines.set(lastIndex, lastHalte);
				transitNode2 = pairedHalte; 
			}

			// On success, the second leg starts at lastIndex+1, which gets the transit note. On
			// failure the method returns false, and resultLines still holds the first leg.
			String retryKoridor = resolveRoute(transitNode2, transitNode3, fromKoridor2);
			if (retryKoridor.equals("")) {
				return false;
			}
			
			String nextHalte = resultLines.get(lastIndex+1)+" [ transit ke "+retryKoridor+" ]";
			resultLines.set(lastIndex+1, nextHalte);
			
		}
		
		return true;
	}

	final boolean appendTransferLegs(String from, String fromKoridor, String transitNode2, String fromKoridor2, String transitNode3, String fromKoridor3, String transitNode4) {
		boolean isValid = appendLegs(from, fromKoridor, transitNode2, fromKoridor2, transitNode3);
		if (isValid) {
			// lastIndex now points at the end of the second leg; the same transit-or-JPO handling
			// is applied at transitNode3 for the third leg.
			int lastIndex = resultLines.size()-1;
			String lastHalte = resultLines.get(lastIndex);

			String pairedHalte = pairedHalte(transitNode3);
			String nextKoridor = resolveRoute(transitNode3, transitNode4, fromKoridor3);
			if (!nextKoridor.equals("")) {
				
				lastHalte += "\n[ berhenti disini, transit ke "+nextKoridor+" ]";
				resultLines.set(lastIndex, lastHalte);
				
			} else {
				
				if (!pairedHalte.equals("")) {
					lastHalte += "\n[ berhenti disini, jalan ke "+pairedHalte+" via JPO ]";
					resultLines.set(lastIndex, lastHalte);
					transitNode3 = pairedHalte; 
				}

				String retryKoridor = resolveRoute(transitNode3, transitNode4, fromKoridor3);
				if (retryKoridor.equals("")) {
					isValid = false;
				} else {
					
					String nextHalte = resultLines.get(lastIndex+1)+" [ transit ke "+retryKoridor+" ]";
					resultLines.set(lastIndex+1, nextHalte);
				}
			}
		}
		return isValid;
	}
	
	/**
	 * Example: "Senen" returns "Senen Sentral" and "Senen Sentral" returns "Senen"; the first
	 * matching pair wins, and the result is "" if no pair matches.
	 */
	private String pairedHalte(String halte) {
		String retVal = "";
		for(Object obj: haltePairs) {
			HaltePair pair = (HaltePair) obj;
			if (pair.origin.equals(halte)) {
				retVal = pair.destination;
				break;
			} else if (pair.destination.equals(halte)) {
				retVal = pair.origin;
				break;
			}
		}

		return retVal;
	}
	
	/**
	 * Target of searchPathChecked; resolveRoute sets it before each search.
	 */
	private String searchDestination="";
	
	private String searchPathChecked(String hierarky, int currentLayer, String halte, String corridor) {
		// Works like searchPath but stops at searchDestination and logs when the start stop is not
		// in the corridor.
		String retVal = "";
		
		ArrayList haltes = findStops(corridor);
		if (haltes ==null) {
			Logger.log("halteListInKoridor NULL :"+ corridor);
		} else {
			CorridorInfo currentHalte = findEntryByName(halte, haltes);

			if (currentHalte == null) {
				Logger.log("halte :"+halte+" is not found in "+ corridor);

			} else {
				if (!halte.equals(searchDestination)) {
					visitedHaltes.add(halte);
				}
				if (searchDestination.equals(halte)) {
					pathFound = true;
					return hierarky;
				} else {

					for (CorridorInfo ci: (ArrayList<CorridorInfo>) currentHalte.getItems()) {
						String nextHalte = ci.getRouteName();
						if (!isVisited(nextHalte)) {
							String nextlayer = hierarky+","+nextHalte;
							currentLayer++;
							
							String tempRetVal = searchPathChecked(nextlayer, currentLayer, nextHalte, corridor);
							if (pathFound) {
								retVal = tempRetVal;
								
								break;
							}
						}
					}

				}

			}
		}
		return retVal;
	}
	
	private boolean tryStart(Intent intent) {
	        // Returns false instead of throwing when no app can handle the intent.
	        try {
	                startActivity(intent);
	                return true;
	        } catch (ActivityNotFoundException e) {
	                return false;
	        }
	}

	final void updateResultsOnUi() {

		// Posts the update to the UI thread, so it can be called from any thread.
		runOnUiThread(new RouteResultUpdater(this));
		
	}
	
	// Adds the stops between asal and tujuan to resultLines, falling back to the corridor's
	// "A" and "B" variants; returns the corridor used, or an empty string if none
	private String resolveRoute(String asal, String tujuan, String corridor) {
		
		String retVal = "";

		// Resets the shared search state before the first try; each retry clears only
		// visitedHaltes, since pathFound is still false after a failure.
		visitedHaltes.clear();
		pathFound = false;
		searchDestination = tujuan;
		
		retVal = searchPathChecked(asal, 0, asal, corridor);
		// Example: a failed search on "Koridor_2" retries on "Koridor_2A" and then on "Koridor_2B"
		// and returns whichever succeeded. For "Koridor_1" the variants are not loaded, so
		// findStops returns null and the result is "". A corridor containing "A" gets no retry and
		// returns "".
		if (retVal.equals("")) {
			
			Logger.log(" retVal empty "+asal+","+tujuan+","+corridor);
			
			boolean hasAlt = false;
			if (corridor.contains("A") ||corridor.contains("A")) {
				hasAlt = true;
			}
			
			String alternateCorridor ="";
			if (!hasAlt) {

				alternateCorridor = corridor+"A";
				
				visitedHaltes.clear();
				retVal = searchPathChecked(asal, 0, asal, alternateCorridor);
				if (retVal.equals("")) {
					
					Logger.log(" retVal empty "+asal+","+tujuan+","+alternateCorridor);
					
					corridor = corridor+"B";
					visitedHaltes.clear();
					retVal = searchPathChecked(asal, 0, asal, corridor);
					if (retVal.equals("")) {

						Logger.log(" retVal empty "+asal+","+tujuan+","+corridor);
						corridor ="";
					}
					
				} else {
					corridor = alternateCorridor;
				}
			} else {
				corridor = alternateCorridor;
			}

		}
		
		if (!retVal.equals("")) {
			
			// This only appends, so callers clear resultLines first; the path "P,X,Q" adds three
			// lines.
			String[] resultDetails = retVal.split(",");

			for(String s: resultDetails) {
				resultLines.add(s);
			}
					
		}
		
		return corridor;
	}
	
	private void showAppInfo() {

		LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
		View view = inflater.inflate(R.layout.dialog_app_info, null);
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

		alertDialogBuilder.setView(view);
		AlertDialog dialog = alertDialogBuilder.create();
		
		// The dialog spans the full width, wraps its content height and sits at the top, 80 pixels
		// down.
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		dialog.getWindow().setLayout(200, 450);

		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);    
		wmlp.gravity = Gravity.TOP;
		wmlp.y = 80;   

		dialog.getWindow().setAttributes(wmlp);
		dialog.show();        
		
	}
	
	private void shareApp() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "Share App");
		share.putExtra(Intent.EXTRA_TEXT, "Cari rute TransJakarta Busway dengan Aplikasi Android : \nhttps://play.google.com/store/apps/details?id=com.example.transjakarta");
						
		startActivity(Intent.createChooser(share, "Pilih aplikasi untuk sharing :"));
	}
	
	public void openMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Tries the market scheme first, then the web page, and shows a toast only if both fail.
        intent.setData(Uri.parse("market://details?id=com.example.transjakarta"));
        if(!tryStart(intent)) {

        	intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.transjakarta"));
        	if (!tryStart(intent)) {
        		Toast.makeText(this, "Could not open Android market, please install the market app.", 
        				Toast.LENGTH_SHORT).show();        		

        	}
        }
        
	}


	final void openMap() {
		analytics.trackEvent("enter-map");
		
		Intent intent = new Intent(this, MapsActivity.class);
		
		startActivity(intent);
	}
	
	@Override
	public void onItemSelected(int target, String selectedValue) {
		
		// Target 0 sets the origin and target 1 sets the destination, each also updating its
		// label; other targets are ignored.
		switch (target) {
		case 0:
			origin = selectedValue;

			szAsal.setText(origin);
			break;
		case 1:
			destination = selectedValue;

			szTujuan.setText(destination);	    		
			break;
		}
		
	}

	private void showCorridorResult(String asal, boolean koridorTunggal) {
		Logger.log("asal & tujuan : 1 koridor : "+asal);

		// asal here holds the shared corridor's label; the search runs from origin to destination
		// inside it.
		visitedHaltes.clear();
		pathFound = false;
		String foundPath  =  searchPath(origin, 0, origin, asal);

		Logger.log("found :"+foundPath);
		
		resultLines.clear();
		// If no path was found, foundPath is "", and the split yields a single empty line.
		String[] resultDetails = foundPath.split(",");

		for(String s: resultDetails) {
			resultLines.add(s);
		}

		listAdapterDetail.notifyDataSetChanged();
		showResultPage();		
		listViewResult.setVisibility(View.GONE);
		listViewResultDetail.setVisibility(View.VISIBLE);
		
		// Set after the details are shown, so back returns straight to the input page.
		directResult = true;
		
		if (koridorTunggal) {
			// Clearing both transit lists keeps results from an earlier search out of the route
			// list.
			routes.clear();
			transferRoutes.clear();
			listAdapter.notifyDataSetChanged();
			resultInfo.setText("(No Transit) Melalui Koridor Utama : "+asal);
		} else {
			routes.clear();
			transferRoutes.clear();
			listAdapter.notifyDataSetChanged();
			resultInfo.setText("(No Transit) Melalui Koridor Alternatif : "+asal+" Note: "+ melaluiKoridorTambahan.get(asal));
		}
	
	}
	
	/**
	 * Notes keyed by corridor label, shown for an alternative-corridor result.
	 */
	private static final Map melaluiKoridorTambahan = new CorridorDescriptions();

	// Builds the one-transit routes into routes and the two-transit routes into transferRoutes
	void buildRoutes(ArrayList originCorridors, ArrayList destinationCorridors) {

		// Clears both lists and notifies before rebuilding, so the list view empties first.
		routes.clear();
		transferRoutes.clear();
		listAdapter.notifyDataSetChanged();

		for(Object obj: originCorridors) {
			String from = (String) obj;
			
			ArrayList transjakartaMatches = new ArrayList();
			// Each match has the form "from,stop,next": index 0 is the origin corridor, 1 the
			// transfer stop and 2 the corridor reached there.
			collectConnections(from+",",from, transjakartaMatches);

			for(Object obj2: destinationCorridors) {
				String to  = (String) obj2;

				for (Object obj3: transjakartaMatches) {
					String[] routeDetails = ((String)obj3).split(",");

					if (to.equals(routeDetails[2])) {

						Route route = new Route();
						route.setName("1x-Transit");
						route.addStop(new StringPair(origin, routeDetails[0]));
						route.addStop(new StringPair(routeDetails[1],	routeDetails[2]));
						// A 1x route holds (origin, first corridor), (transfer stop, second
						// corridor) and (destination, second corridor).
						route.addStop(new StringPair(destination, routeDetails[2]));

						routes.add(route);
					}
				}
			}
			
			ArrayList transjakartaSecondLevelMatches = new ArrayList();
			
			for(Object nextOrig: transjakartaMatches) {
				String[] connectionDetails = ((String)nextOrig).split(",");

				// Extends each first-level match from its reached corridor, giving five fields
				// such as "Koridor_1,X,Koridor_2,Y,Koridor_3".
				collectConnections(((String)nextOrig)+",",connectionDetails[2], transjakartaSecondLevelMatches);								
			}

			for(Object obj2: destinationCorridors) {
				String to  = (String) obj2;

				for (Object obj3: transjakartaSecondLevelMatches) {
					String[] routeDetails = ((String)obj3).split(",");

					// routeDetails[4] is the corridor reached at the second transfer stop Y, which
					// must be one of the destination's corridors.
					if (to.equals(routeDetails[4])) {

						Route route = new Route();
						route.setName("2x-Transit");
						route.addStop(new StringPair(origin, routeDetails[0]));
						route.addStop(new StringPair(routeDetails[1],	routeDetails[2]));
						route.addStop(new StringPair(routeDetails[3],	routeDetails[4]));
						route.addStop(new StringPair(destination, routeDetails[4]));

						transferRoutes.add(route);
					}
				}
			}
			 
		}
	}
	
}
