/*
 * Reacts to a tap on a suggested route. It looks up the Route at the tapped index in the
 * activity's routes list, passes its stops' keys and values to the activity to append the legs,
 * and then either shows the route list or an error toast.
 */
package com.obvevan.transjakarta;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	RouteItemClickListener(MainActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> av, View view, int index,
			long l) {

		// The tapped index is used directly on routes, so the list must be in the same order as
		// the adapter's rows.
		Route route = (Route) activity.routes.get(index);

		Logger.log(" clicked rute :" + index);
		boolean check = false;

		// A three-stop route goes to appendLegs and a four-stop route to appendTransferLegs. In
		// both, the final stop contributes only its key. Any other stop count leaves check false
		// and ends in the same error toast as a failed append.
		if (route.getStops().size() == 3) {

			String kodeHalte = ((StringPair) route.getStops().get(0)).key;
			String namaHalte = ((StringPair) route.getStops().get(0)).value;

			String kodeHalteTransfer = ((StringPair) route.getStops().get(1)).key;
			String namaHalteTransfer = ((StringPair) route.getStops().get(1)).value;

			String kodeHalteTujuan = ((StringPair) route.getStops().get(2)).key;
			String namaHalteTujuan = ((StringPair) route.getStops().get(2)).value;

			check = activity.appendLegs(kodeHalte, namaHalte,
					kodeHalteTransfer, namaHalteTransfer, kodeHalteTujuan);

		} else if (route.getStops().size() == 4) {

			String kodeHalte = ((StringPair) route.getStops().get(0)).key;
			String namaHalte = ((StringPair) route.getStops().get(0)).value;

			String kodeHalteTransfer = ((StringPair) route.getStops().get(1)).key;
			String namaHalteTransfer = ((StringPair) route.getStops().get(1)).value;

			String kodeHalteBerhenti = ((StringPair) route.getStops().get(2)).key;
			String namaHalteBerhenti = ((StringPair) route.getStops().get(2)).value;

			String kodeHalteTujuan = ((StringPair) route.getStops().get(3)).key;
			String namaHalteTujuan = ((StringPair) route.getStops().get(3)).value;

			check = activity.appendTransferLegs(kodeHalte, namaHalte, kodeHalteTransfer,
					namaHalteTransfer, kodeHalteBerhenti, namaHalteBerhenti,
					kodeHalteTujuan);

		}

		if (check) {
			activity.showRouteList();
		} else {
			Toast.makeText(activity.context, " Rute ini error ",
					Toast.LENGTH_SHORT).show();
		}

	}
}
