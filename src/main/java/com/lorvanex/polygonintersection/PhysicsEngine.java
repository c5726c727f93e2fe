/*
 * Computes a collision response. calculateImpulse gives the scalar impulse J from both masses, the
 * relative velocity and the restitution e, and calculateNewCollisionVelocity adds J/Ma along the
 * normal to A's velocity.
 */
package com.lorvanex.polygonintersection;

public class PhysicsEngine
{
/**
 * Impulse of a collision with restitution e along the collision normal.
 */
	public double calculateImpulse(double Ma, double Mb, Vector3D normal, Vector3D vA_minus_vB, double e) throws Exception
	{
		if (Ma<=0)
		{
			throw new Exception("Ma cannot be<=0");
		}
		if (Mb<=0)
		{
			throw new Exception("Mb cannot be<=0");
		}

		// Example: e=1, a unit normal, (vA-vB)·n=-2 and Ma=Mb=1 give top 4, bottom 2 and J=2.
		double top = -(1+e)*vA_minus_vB.DotProduct(normal);
		double bottom = (normal.DotProduct(normal))*((1/Ma)+(1/Mb));
		return top/bottom;
	}
	public void calculateNewCollisionVelocity(Vector3D vA, double Ma, double J, Vector3D normal, Vector3D r_vA_prime) throws Exception
	{
		Vector3D temp_impulseDivMA = new Vector3D();
		Vector3D.multiply(temp_impulseDivMA, normal, (J/Ma));
		Vector3D.add(r_vA_prime, vA, temp_impulseDivMA);
	}
}
