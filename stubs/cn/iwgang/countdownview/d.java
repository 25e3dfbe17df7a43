// Working replacement for CountdownView's DynamicConfig (cn.iwgang.countdownview, obfuscated name d;
// the library is not served by Maven Central): which time parts a CountdownView shows, built with
// d.b_2 and applied by CountdownView.a(d).
package cn.iwgang.countdownview;

public class d {

    final Boolean showDay;
    final Boolean showHour;
    final Boolean showMinute;
    final Boolean showSecond;
    final Boolean showMillisecond;

    private d(b_2 builder) {
        this.showDay = builder.showDay;
        this.showHour = builder.showHour;
        this.showMinute = builder.showMinute;
        this.showSecond = builder.showSecond;
        this.showMillisecond = builder.showMillisecond;
    }

    /** Builder; a part left unset keeps the view's current setting. */
    public static class b_2 {
        private Boolean showDay;
        private Boolean showHour;
        private Boolean showMinute;
        private Boolean showSecond;
        private Boolean showMillisecond;

        public b_2() {
        }

        /** setShowDay. */
        public b_2 a(boolean show) {
            this.showDay = show;
            return this;
        }

        /** setShowHour. */
        public b_2 b(boolean show) {
            this.showHour = show;
            return this;
        }

        /** setShowMinute. */
        public b_2 c(boolean show) {
            this.showMinute = show;
            return this;
        }

        /** setShowSecond. */
        public b_2 d(boolean show) {
            this.showSecond = show;
            return this;
        }

        /** setShowMillisecond. */
        public b_2 e(boolean show) {
            this.showMillisecond = show;
            return this;
        }

        /** build. */
        public d a() {
            return new d(this);
        }
    }
}
