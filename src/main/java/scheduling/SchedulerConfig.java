/*
 * Turns a priority, an earliest allowed time and an attempt number into a retry delay, using that
 * priority's ConfigValue.
 */
package scheduling;

import java.util.HashMap;

import priority.Priority;

import timing.Clock;

public final class SchedulerConfig {
	public final Clock clock;
	public final HashMap<Priority, ConfigValue> values;

	public SchedulerConfig(Clock clock, HashMap values) {
		this.clock = clock;
		this.values = values;
	}

	public final long getScheduleDelay(Priority key, long minTimestamp, int attemptNumber) {
		long baseline = minTimestamp - this.clock.getTime();
		// Each priority passed needs an entry, or the field access throws. With delta 1000 and
		// attempt 2, the log factor is log 10000 / log 1000, about 1.33, giving about 4000; at
		// attempt 1 the log of 0 makes the factor 1. The cap is applied last, so it wins over a
		// larger baseline.
		ConfigValue configValue = (ConfigValue) this.values.get(key);
		// backoff grows as 3^(attempt - 1) * delta, never below the baseline and never above maxAllowedDelay
		return Math.min(Math.max((long) (Math.pow(3.0d, attemptNumber - 1) * configValue.delta * Math.max(1.0d, Math.log(10000.0d) / Math.log((configValue.delta > 1 ? configValue.delta : 2L) * (attemptNumber - 1)))), baseline), configValue.maxAllowedDelay);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof SchedulerConfig)) {
			return false;
		}
		SchedulerConfig schedulerConfig = (SchedulerConfig) obj;
		if (!this.clock.equals(schedulerConfig.clock) || !this.values.equals(schedulerConfig.values)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
	}

	@Override
	public final String toString() {
		return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
	}
}
