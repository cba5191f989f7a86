/*
 * Saves the finish time picker's current value under the finish_time key in the Setting activity's
 * shared preferences. It then shows a "saved" toast and closes the activity.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import com.jalrovel.engzcash.Setting;

public final class SaveSettingClickListener implements View.OnClickListener {
    public final Setting setting;

    public SaveSettingClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View view) {
        Setting.getShared(this.setting).edit().putInt("finish_time", this.setting.getFinishTimePicker().getValue()).apply();
        Toast.makeText(this.setting, "تم الحفظ ", Toast.LENGTH_LONG).show();
        this.setting.finish();
    }
}
