/*
 * Turns each CompassDto posted on the event bus into screen updates for MainActivity. It formats
 * heading, true heading, position, altitude and field strength as text and sets the five text
 * views, then copies the azimuths and tilt into the CompassView and invalidates it. Location and
 * magnetic data are read only when their flags are set.
 */
package app.compass.listeners;

import com.quadatia.andes.sensor.magnetic.MagneticFieldData;
import com.quadatia.andes.sensor.rotation.RotationData;
import com.quadatia.epic.concurrent.EventBus;
import com.brameza.compass.activity.MainActivity;
import com.brameza.compass.dto.CompassDto;
import com.brameza.compass.dto.CompassTxt;
import com.brameza.compass.dto.LocationData;
import com.brameza.compass.ui.CompassView;

import app.constants.AppConstants;

import java.util.Locale;

public final class CompassHandler implements EventBus.Listener {

    public final MainActivity activity;

    @Override public final void handle(Object object) {
        MainActivity activity = this.activity;
        // Any other object type fails here with ClassCastException; rotation is read without a
        // flag, so it must be non-null.
        CompassDto dto = (CompassDto) object;
        RotationData rotation = dto.rotation;
        LocationData location = dto.location;
        MagneticFieldData magneticField = dto.magneticField;
        double azimuthLp = dto.azimuthLp;
        double azimuthTrueLp = dto.azimuthTrueLp;
        boolean isAzimuthTrueSet = dto.isAzimuthTrueSet;
        boolean isLocationSet = dto.isLocationSet;
        boolean isMagneticFieldSet = dto.isMagneticFieldSet;

        // When a flag is false, that field shows activity.notSetText instead of a formatted value.
        String heading = AppConstants.formatHeading(azimuthLp, activity.notSetText);
        String placeholder = activity.notSetText;
        String headingTrue = isAzimuthTrueSet ? AppConstants.formatHeading(azimuthTrueLp, placeholder) : placeholder;
        // Locale.US keeps a dot as the decimal separator, so 48.8566, 2.3522 becomes 48.86 2.35.
        String latLng = isLocationSet
                ? String.format(Locale.US, "%.2f %.2f", location.lat, location.lng)
                : activity.notSetText;
        // Altitude rounds to whole metres, so 123.6 gives 124m.
        String alt = isLocationSet
                ? String.format(Locale.US, "%.0fm", location.altitude)
                : activity.notSetText;
        // One decimal in microtesla: 47.23 becomes 47.2 μT.
        String magnetic = isMagneticFieldSet
                ? String.format(Locale.US, "%.1f \u03bcT", magneticField.strength)
                : activity.notSetText;

        CompassTxt txt = new CompassTxt(heading, headingTrue, latLng, alt, magnetic);
        activity.headingText.setText(txt.heading);
        activity.headingTrueText.setText(txt.headingTrue);
        activity.latLngText.setText(txt.latLng);
        activity.altText.setText(txt.alt);
        activity.magneticFieldText.setText(txt.magneticField);

        CompassView view = activity.compassView;
        double pitch = rotation.pitch;
        double roll = rotation.roll;
        view.azimuth = azimuthLp;
        // The true azimuth is passed even when it is unset; hasSecondary carries the flag
        // alongside it.
        view.secondaryAzimuth = azimuthTrueLp;
        view.hasSecondary = isAzimuthTrueSet;
        view.pitch = pitch;
        view.roll = roll;
        // Called once, after every field is assigned, so the redraw request covers the whole new
        // state.
        view.invalidate();
    }

    public CompassHandler(MainActivity activity) {
        this.activity = activity;
    }

}
