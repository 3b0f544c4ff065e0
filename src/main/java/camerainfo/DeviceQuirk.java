package camerainfo;

/**
 * A device-specific workaround; quirk lists hold these.
 */
public interface DeviceQuirk {
}
