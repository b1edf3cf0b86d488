package DorlaDor;

/**
 * Connection settings read as flags.
 */
public enum BooleanSetting {
	SupportMetaQueryFilter
}
