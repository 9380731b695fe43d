/*
 * Builds a geo QR payload from latitude and longitude text fields and saves it as a MyQrModel. The
 * fragment acts as its own TextWatcher: each edit recomputes a display string and a geo: URI and
 * enables Save only when both fields hold text. saveGeo posts the model to the activity-scoped
 * DataStoreEvent, and the fields are then cleared.
 */
package arr.scanner.qrcodereader.ui.create.qr

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import arr.scanner.qrcodereader.model.MyQrModel
import app.ui.binding.GeoFragmentBinding
import app.consent.DateFormatUtils
import hz.scanner.two.basemodule.fragment.BaseFragment
import logging.ErrorReporter
import viewmodel.DataStoreEvent
import app.intent.ViewUtils

class GeoCreateFragment : BaseFragment<GeoFragmentBinding>(GeoFragmentBinding::inflate),
    TextWatcher {
    val viewModel: DataStoreEvent by activityViewModels()

    /**
     * These hold the raw typed text and are never parsed as numbers, so any characters typed end
     * up in the URI.
     */
    var latitude = ""
    var longitude = ""
    var geoUri = ""
    var geoText = ""
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.etLatitude?.addTextChangedListener(this)
        binding?.etLongitude?.addTextChangedListener(this)
        binding?.btnSave?.setOnClickListener {
            saveGeo()
        }
        binding?.etLatitude?.let { ViewUtils.clearFocusOnDoneAction(it) { saveGeo() } }
    }

    /**
     * The fields are cleared when the fragment is hidden. Because the watcher is attached,
     * clearing also empties geoText and geoUri.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (!menuVisible) {
            binding?.etLatitude?.setText("")
            binding?.etLongitude?.setText("")
        }
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Comparing by identity (===) against each field's Editable tells which field triggered
        // the callback.
        if (s === binding?.etLatitude?.editableText) {
            latitude = binding?.etLatitude?.text.toString()
        } else if (s === binding?.etLongitude?.editableText) {
            longitude = binding?.etLongitude?.text.toString()
        }
        // Both values are needed; if either field is empty, both strings are reset. For example,
        // "12.5" and "45.1" give geoText "12.5, 45.1" and geoUri "geo:12.5,45.1,0.0", with
        // altitude fixed at 0.0.
        if (latitude.isNotEmpty() && longitude.isNotEmpty()) {
            geoText = "$latitude, $longitude"
            var lat: String? = null
            val lon: String? = try {
                lat = latitude
                longitude
            } catch (e: Exception) {
                ErrorReporter.report()
                null
            }
            geoUri = "geo:" + lat + "," + lon + ",0.0"
        } else {
            geoText = ""
            geoUri = ""
        }
        // A blank geoUri means one of the fields is empty, so Save stays disabled.
        binding?.btnSave?.isEnabled =
            !geoUri.isBlank()
    }

    fun saveGeo() {
        // The same save can also start from the Done action on the latitude field. It is skipped
        // when there is no URI or when isRapidClick() reports a repeated tap.
        if (geoUri.isNotEmpty() && !isRapidClick()) {
            val currentTime = System.currentTimeMillis()

            val myQrModel = MyQrModel(
                showData = geoText,
                scannedData = geoUri,
                timeInMillis = currentTime,
                date = DateFormatUtils.formatMillisAsDate(
                    requireContext(),
                    currentTime.toString()
                ),
                dateTime = DateFormatUtils.formatMillisAsDateTime(
                    requireContext(),
                    currentTime.toString()
                ),
                format = "QR_CODE",
                type = "Geo",
                editableType = "Geo",
                isCreated = 1,
            )
            ViewUtils.hideKeyboard(this)
            viewModel.belleTia.postValue(myQrModel)

        }
        // Clearing runs whether or not a model was posted, and through the watcher it resets
        // geoUri.
        binding?.etLatitude?.setText("")
        binding?.etLongitude?.setText("")
    }
}
