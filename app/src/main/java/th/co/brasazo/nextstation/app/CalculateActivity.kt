/*
 * Shows the fare between two stations on one rail line chosen by the user. onCreate runs a fixed
 * sequence: the saved JSON file is parsed into all stations, these are split into four per-line
 * lists by pinCode substring, BTS is selected, then the line buttons get listeners. Picking a line
 * highlights its button and loads its list into the start and end spinners. Changing either
 * spinner stores its index in startPosition or endPosition and redraws the price from the start
 * station's price list at the end index.
 */
package th.co.brasazo.nextstation.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.Charset

import kotlinx.android.synthetic.main.activirt_calculate.*

import th.co.brasazo.nextstation.app.access.NextStationParser
import th.co.brasazo.nextstation.app.access.NextStationRequest
import th.co.brasazo.nextstation.app.model.Station

class CalculateActivity : AppCompatActivity() {

    /**
     * Line choices; updateSelectedStation maps each one to a sync code from 1 to 4 and to one of
     * the per-line lists.
     */
    enum class StationSelected {
        BTS, MRT, APL, BRT
    }

    /**
     * All parsed stations; stays null when the data file is missing or unreadable, which leaves
     * all four line lists empty.
     */
    private var mStations: ArrayList<Station>? = null
    /**
     * Points at whichever line list is shown, not a copy; starts empty so the first selection
     * skips the reset.
     */
    private var selectedStation = ArrayList<Station>()

    private val bts = ArrayList<Station>()
    private val mrt = ArrayList<Station>()
    private val apl = ArrayList<Station>()
    private val brt = ArrayList<Station>()

    /**
     * Set by the spinner listeners and reset to 0 on a line switch; showPrice reads both.
     */
    var startPosition: Int = 0
    var endPosition: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activirt_calculate)

        readJsonFile()

        prepareData()

        updateSelectedStation(StationSelected.BTS)

        setUpButtonOnClick()
    }

    private fun readJsonFile() {
        try {
            // Reads the whole file, sized by available(), as UTF-8 text; an I/O failure is only
            // logged, and mStations stays null.
            val fileInputStream = openFileInput(NextStationRequest.DATA_FILE)
            val buffer = ByteArray(fileInputStream.available())
            fileInputStream.use { it.read(buffer) }

            val json = String(buffer, Charset.forName("UTF-8"))
            mStations = NextStationParser.parseStationList(json)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * These are substring tests, so a station whose pinCode holds more than one tag lands in every
     * matching list, and any pinCode containing "AL" anywhere goes to apl.
     */
    private fun prepareData() {
        if (mStations != null) {

            for (station in mStations!!) {
                if (station.pinCode!!.contains("BTS")) {
                    bts.add(station)
                }
            }

            for (station in mStations!!) {
                if (station.pinCode!!.contains("MRT")) {
                    mrt.add(station)
                }
            }

            for (station in mStations!!) {
                if (station.pinCode!!.contains("AL")) {
                    apl.add(station)
                }
            }

            for (station in mStations!!) {
                if (station.pinCode!!.contains("BRT")) {
                    brt.add(station)
                }
            }

        }
    }

    private fun setUpButtonOnClick() {
        // Without station data no listeners are set, so the buttons do nothing and BTS stays
        // selected with an empty spinner.
        if (mStations != null) {
            btnBTS.setOnClickListener { updateSelectedStation(StationSelected.BTS) }

            btnMRT.setOnClickListener { updateSelectedStation(StationSelected.MRT) }

            btnAPL.setOnClickListener { updateSelectedStation(StationSelected.APL) }

            btnBRT.setOnClickListener { updateSelectedStation(StationSelected.BRT) }
        }
    }


    private fun updateSelectedStation(stationSelected: StationSelected) {

        // Clears positions and adapters only when a non-empty line was showing; setUpSpinner then
        // installs new adapters either way.
        if (selectedStation.size > 0) {
            startPosition = 0
            endPosition = 0
            startStationSpinner.adapter = null
            endStationSpinner.adapter = null
        }

        when (stationSelected) {
            CalculateActivity.StationSelected.BTS -> {
                sync(1)
                selectedStation = bts
            }
            CalculateActivity.StationSelected.MRT -> {
                sync(2)
                selectedStation = mrt
            }
            CalculateActivity.StationSelected.APL -> {
                sync(3)
                selectedStation = apl
            }
            CalculateActivity.StationSelected.BRT -> {
                sync(4)
                selectedStation = brt
            }
        }

        Log.d("Station size", "${selectedStation.size}")

        setUpSpinner(selectedStation)

    }

    /**
     * Gives the button for the given code, from 1 for BTS to 4 for BRT, the btn_primary background
     * and grays the other three; any other code changes nothing.
     */
    private fun sync(type: Int) {
        when (type) {
            1 -> {
                btnBTS.setBackgroundResource(R.drawable.btn_primary)
                btnMRT.setBackgroundResource(R.drawable.btn_gray)
                btnAPL.setBackgroundResource(R.drawable.btn_gray)
                btnBRT.setBackgroundResource(R.drawable.btn_gray)
            }

            2 -> {
                btnBTS.setBackgroundResource(R.drawable.btn_gray)
                btnMRT.setBackgroundResource(R.drawable.btn_primary)
                btnAPL.setBackgroundResource(R.drawable.btn_gray)
                btnBRT.setBackgroundResource(R.drawable.btn_gray)
            }

            3 -> {
                btnBTS.setBackgroundResource(R.drawable.btn_gray)
                btnMRT.setBackgroundResource(R.drawable.btn_gray)
                btnAPL.setBackgroundResource(R.drawable.btn_primary)
                btnBRT.setBackgroundResource(R.drawable.btn_gray)
            }

            4 -> {
                btnBTS.setBackgroundResource(R.drawable.btn_gray)
                btnMRT.setBackgroundResource(R.drawable.btn_gray)
                btnAPL.setBackgroundResource(R.drawable.btn_gray)
                btnBRT.setBackgroundResource(R.drawable.btn_primary)
            }
        }
    }

    /**
     * Both spinners share one list, so startPosition and endPosition index the same stations.
     */
    private fun setUpSpinner(selectedStations: ArrayList<Station>) {
        startStationSpinner.adapter = ArrayAdapter(this,
                R.layout.support_simple_spinner_dropdown_item,
                selectedStations)

        // Each listener captures this call's list, so a later line switch installs fresh listeners
        // tied to the new list.
        startStationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                startPosition = position
                showPrice(selectedStations)
            }
        }

        endStationSpinner.adapter = ArrayAdapter(this,
                R.layout.support_simple_spinner_dropdown_item,
                selectedStations)

        // Picks the line from the first station's pinCode and preselects a fixed default end
        // index; for example, an MRT list starts with end index 6.
        if (selectedStations.size > 0) {
            val first = selectedStations[0]

            val pin = first.pinCode

            // default end station depends on the line
            if (pin!!.contains("BTS")) {
                endStationSpinner.setSelection(7)
            } else if (pin.contains("MRT")) {
                endStationSpinner.setSelection(6)
            } else if (pin.contains("AL")) {
                endStationSpinner.setSelection(7)
            } else if (pin.contains("BRT")) {
                endStationSpinner.setSelection(5)
            }
        }

        endStationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("not implemented")
            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                endPosition = position
                showPrice(selectedStations)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPrice(stations: ArrayList<Station>) {
        // The fare is the start station's price entry at the end index; for example, startPosition
        // 2 and endPosition 5 show stations[2].price[5] followed by " THB".
        tvPrice.text = "" + stations[startPosition].price!![endPosition] + " THB"

    }
}
