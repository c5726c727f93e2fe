package com.lorvanex.worldbuilder.tunnel;

/**
 * Declares only abstract operations, so each subclass supplies all behaviour and any pen state;
 * every method may throw a checked Exception.
 */
public abstract class TunnelBuilder {


	public abstract void drawTunnel(double distance, double azimuth, double dip) throws Exception;


	/**
	 * Takes the step as x, y and z rather than distance, azimuth and dip.
	 */
	public abstract void drawTunnelD(double x, double y, double z) throws Exception;


	public abstract void movePen(double distance, double azimuth, double dip) throws Exception;


	public abstract void movePenD(double x, double y, double z) throws Exception;


	public abstract void popPen() throws Exception;


	public abstract void pushPen() throws Exception;
	
}
