/*
 * Holds a raw HashMap that the constructor fills with fixed schedule and endpoint notes, keyed by
 * strings of the form "Koridor_" plus a corridor code such as 2A or 9A.
 */
package com.obvevan.transjakarta;

import java.util.HashMap;

@SuppressWarnings("serial")
final class CorridorDescriptions extends HashMap {

	/**
	 * Exactly nine corridors get an entry. A lookup for any other key, e.g. "Koridor_1", returns
	 * null from HashMap.get, so callers must handle a missing note.
	 */
	CorridorDescriptions() {
		super();

		put("Koridor_2A", "Hanya beroperasi hari Senin-Jum'at");

		put("Koridor_2B", "Kalideres \u2013 Pulogadung. Beroperasi waktu tertentu");
		put("Koridor_3A", "Hanya beroperasi hari Senin-Jum'at");

		put("Koridor_5A", "Ancol-Harmoni. 09:00 \u2013 15:30 pada hari kerja dan 09:00 \u2013 20:30 pada hari libur");

		put("Koridor_6A", "Hanya beroperasi hari Senin-Jumat (06:00-10:00 (arah ke Monumen Nasional) - (16:00-20:00 (arah ke Ragunan)");

		put("Koridor_7A", "PGC 1 - Harmoni Sentral - PGC 2 . Beroperasi waktu tertentu");

		put("Koridor_7B", "PGC 1 - Ancol - PGC 2.  Beroperasi waktu tertentu");

		put("Koridor_8A", "Harmoni Sentral - Grogol 2. Hanya beroperasi hari Senin-Jum'at");

		put("Koridor_9A", "Grogol 2 - Cililitan. Beroperasi waktu tertentu");

	}
}
