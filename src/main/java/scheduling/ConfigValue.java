/*
 * Holds one priority's backoff setting: a base delay, an upper bound on the delay and a set of
 * JobConstraint flags. SchedulerConfig reads the first two to compute retry delays, and equality
 * and hashing compare all three fields by value.
 */
package scheduling;

import java.util.Set;

public final class ConfigValue {
	public final long delta;
	public final long maxAllowedDelay;
	public final Set<JobConstraint> flags;

	public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
		this.delta = delta;
		this.maxAllowedDelay = maxAllowedDelay;
		this.flags = flags;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ConfigValue)) {
			return false;
		}
		ConfigValue configValue = (ConfigValue) obj;
		// flags must be non-null, since both this check and hashCode call methods on it.
		if (this.delta != configValue.delta || this.maxAllowedDelay != configValue.maxAllowedDelay || !this.flags.equals(configValue.flags)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		long deltaBits = this.delta;
		int hash = (((int) (deltaBits ^ (deltaBits >>> 32))) ^ 1000003) * 1000003;
		long delayBits = this.maxAllowedDelay;
		return ((hash ^ ((int) (delayBits ^ (delayBits >>> 32)))) * 1000003) ^ this.flags.hashCode();
	}

	@Override
	public final String toString() {
		return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
	}
}
