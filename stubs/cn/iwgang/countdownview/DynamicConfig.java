// Working replacement for CountdownView's DynamicConfig (cn.iwgang.countdownview; the library is not
// served by Maven Central): which time parts a CountdownView shows, built with
// DynamicConfig.Builder and applied by CountdownView.dynamicShow.
package cn.iwgang.countdownview;

public class DynamicConfig {

    final Boolean showDay;
    final Boolean showHour;
    final Boolean showMinute;
    final Boolean showSecond;
    final Boolean showMillisecond;

    private DynamicConfig(Builder builder) {
        this.showDay = builder.showDay;
        this.showHour = builder.showHour;
        this.showMinute = builder.showMinute;
        this.showSecond = builder.showSecond;
        this.showMillisecond = builder.showMillisecond;
    }

    /** A part left unset keeps the view's current setting. */
    public static class Builder {
        private Boolean showDay;
        private Boolean showHour;
        private Boolean showMinute;
        private Boolean showSecond;
        private Boolean showMillisecond;

        public Builder() {
        }

        public Builder setShowDay(boolean show) {
            this.showDay = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            this.showHour = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            this.showMinute = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            this.showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            this.showMillisecond = show;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
