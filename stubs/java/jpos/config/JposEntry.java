// Stand-in for the JavaPOS jpos.config.JposEntry: one configured device.
package jpos.config;

public interface JposEntry {
    String getLogicalName();
}
