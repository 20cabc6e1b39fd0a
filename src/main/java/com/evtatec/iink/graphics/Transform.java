package com.evtatec.iink.graphics;

import com.evtatec.util.Numbers;

import java.util.Objects;

/**
 * Affine transformation matrix
 */
public class Transform
{
	/**
	 * Constructs an identity transform
	 */
	public Transform()
	{
		// Coefficients map x' = xx*x + yx*y + tx and y' = xy*x + yy*y + ty. The identity is xx =
		// yy = 1 with everything else 0.
		this(1.0, 0.0, 0.0, 0.0, 1.0, 0.0);
	}
	/**
	 * Constructs a transform with the specified coefficients.
	 * @param xx_ x scaling coefficient
	 * @param yx_ y shearing coefficient
	 * @param tx_ x translation coefficient
	 * @param xy_ x shearing coefficient
	 * @param yy_ y scaling coefficient
	 * @param ty_ y translation coefficient
	 */
	public Transform(double xx_, double yx_, double tx_, double xy_, double yy_, double ty_)
	{
		xx = xx_;
		yx = yx_;
		tx = tx_;
		xy = xy_;
		yy = yy_;
		ty = ty_;
	}
	/**
	 * Constructs a copy of a transform.
	 * @param other_ the other transform to copy
	 */
	public Transform(Transform other_)
	{
		this(other_.xx, other_.yx, other_.tx, other_.xy, other_.yy, other_.ty);
	}
	/**
	 * Apply translation without modifying xx and yy
	 * @param dx_
	 * @param dy_
	 */
	private void multiply_T(double dx_, double dy_)
	{
		// Multiplies on the right, so the shift happens in source coordinates before this
		// transform. For example, with xx = 2, translate(3, 0) adds 6 to tx.
		double newTx = xx * dx_ + yx * dy_ + tx;
		double newTy = xy * dx_ + yy * dy_ + ty;
		tx = newTx;
		ty = newTy;
	}
	/**
	 * Multiply by a transform with only rotation/scaling coefficients
	 * @param dxx_
	 * @param dyx_
	 * @param dxy_
	 * @param dyy_
	 */
	private void multiply_XY(double dxx_, double dyx_, double dxy_, double dyy_)
	{
		// The old values are copied because each new coefficient needs them after others have been
		// overwritten. Translation is left unchanged.
		double txx = xx;
		double tyx = yx;
		double txy = xy;
		double tyy = yy;
		xx = txx * dxx_ + tyx * dxy_;
		yx = txx * dyx_ + tyx * dyy_;
		xy = txy * dxx_ + tyy * dxy_;
		yy = txy * dyx_ + tyy * dyy_;
	}
	/**
	 * Applies this affine transform to a point object.
	 * @param x_ the x coordinate
	 * @param y_ the y coordinate
	 * @return a new point after the transformation.
	 */
	public final Point apply(float x_, float y_)
	{
		double x = x_;
		double y = y_;
		// Computes in double and rounds to float once per coordinate.
		return new Point((float) (xx * x + yx * y + tx), (float) (x * xy + y * yy + ty));
	}
	/**
	 * Applies this affine transform to a point object.
	 * @param point_ a point
	 */
	public final void apply(Point point_)
	{
		// Overwrites the point in place; no new Point is created.
		float x = point_.x;
		float y = point_.y;
		float mx = (float) (x * xx +y * yx +tx);
		float my = (float) (x * xy +y * yy +ty);
		point_.x = mx;
		point_.y = my;
	}
	/**
	 * Applies this affine transform to an array of points.
	 * @param points_
	 * @param offset_
	 * @param len_
	 * @see #apply(Point)
	 */
	public final void apply(Point[] points_, int offset_, int len_)
	{
		// There is no range check, so offset_ + len_ past the array end throws
		// ArrayIndexOutOfBoundsException partway through, after earlier points were already
		// changed.
		for (int i = 0; i < len_; i++)
		{
			apply(points_[offset_+i]);
		}
	}
	/**
	 * Applies this affine transform to an array of points.
	 * @param points_
	 * @see #apply(Point)
	 */
	public final void apply(Point[] points_)
	{
		apply(points_, 0, points_.length);
	}
	@Override
	public boolean equals(Object obj_)
	{
		boolean result;
		if (obj_==this)
		{
			result = true;
		}
		else if (obj_ instanceof Transform)
		{
			Transform other = (Transform)obj_;
			// Exact comparison of coefficients. A transform holding NaN equals only itself.
			result = xx==other.xx && yx==other.yx && tx==other.tx && xy==other.xy && yy==other.yy && ty==other.ty;
		}
		else
		{
			result = false;
		}
		return result;
	}
	@Override
	public int hashCode()
	{
		// Adding 0.0 turns -0.0 into 0.0, which equals takes as the same coefficient.
		return Objects.hash(xx + 0.0, yx + 0.0, tx + 0.0, xy + 0.0, yy + 0.0, ty + 0.0);
	}
	/**
	 * Inverts this affine transform.
	 * @see Transform#multiply(Transform)
	 */
	public final void invert()
	{
		double a00 = xx;
		double a01 = yx;
		double a02 = tx;
		double a10 = xy;
		double a11 = yy;
		double a12 = ty;
		double det = a00 * a11 - a01 * a10;
		// The threshold is absolute, not relative to scale. For example, scaling both axes by 1e-6
		// gives det 1e-12, which is rejected.
		if (Math.abs(det)<1e-10)
		{
			throw new IllegalStateException("non invertible matrix");
		}
		// The result is built from the saved copies. For example, xx = yy = 2 with tx = 4 gives
		// det 4, xx = yy = 0.5 and tx = -2.
		xx = a11 / det;
		yx = -a01 / det;
		tx = (a01 * a12 - a11 * a02) / det;
		xy = -a10 / det;
		yy = a00 / det;
		ty = -(a00 * a12 - a02 * a10) / det;
	}
	/**
	 * indicates whether an other transform is near this transform
	 * @param other_
	 * @return True if coefficients of each transform are near, otherwise false.
	 */
	public final boolean isNear(Transform other_)
	{
		return Numbers.isNear(xx, other_.xx) && Numbers.isNear(yx, other_.yx) && Numbers.isNear(tx, other_.tx) && Numbers.isNear(xy, other_.xy) && Numbers.isNear(yy, other_.yy) && Numbers.isNear(ty, other_.ty);
	}
	/**
	 * Concatenates an another affine transform to this affine transform.<br>
	 * The result is such as applying first the other affine transformation and then this affine transformation.
	 * @param xx_
	 * @param yx_
	 * @param tx_
	 * @param xy_
	 * @param yy_
	 * @param ty_
	 */
	public final void multiply(double xx_, double yx_, double tx_, double xy_, double yy_, double ty_)
	{
		double txx = xx;
		double txy = xy;
		// Translation is computed first, and each xx/xy line runs before the yx/yy line it reads.
		// Reordering these lines would mix old and new coefficients.
		double txt = txx * tx_ + yx * ty_ + tx;
		double tyt = txy * tx_ + yy * ty_ + ty;
		xx = txx * xx_ + yx * xy_;
		yx = txx * yx_ + yx * yy_;
		tx = txt;
		xy = txy * xx_ + yy * xy_;
		yy = txy * yx_ + yy * yy_;
		ty = tyt;
	}
	/**
	 * Concatenates an another affine transform to this affine transform.<br>
	 * The result is such as applying first the other affine transformation and then this affine transformation.
	 * @param other_ the other transform to concatenate to this transform
	 */
	public final void multiply(Transform other_)
	{
		multiply(other_.xx, other_.yx, other_.tx, other_.xy, other_.yy, other_.ty);
	}
	/**
	 * Rotates this transform by the given angle value.
	 * @param angle_ the angle value in radians
	 * @see #rotate(double, double, double, double)
	 */
	public final void rotate(double angle_)
	{
		double c = Math.cos(angle_);
		double s = Math.sin(angle_);
		rotate(c, s);
	}
	/**
	 * Rotates this transform in the origin by the given cosine and sinus of the rotation angle.
	 * @param cos_ the cosinus of the rotation angle
	 * @param sin_ the sinus of the rotation angle
	 * @see #multiply(double, double, double, double, double, double)
	 */
	public final void rotate(double cos_, double sin_)
	{
		// Right-multiplied by [[c, -s], [s, c]]. With the identity and 90 degrees, (1, 0) maps to
		// (0, 1).
		multiply_XY(cos_, -sin_, sin_, cos_);
	}
	/**
	 * Rotates this transform by the given angle value from arbitrary rotation center coordinates.
	 * @param angle_ the angle value in radians
	 * @param cx_
	 * @param cy_
	 * @see #rotate(double, double)
	 * @see #rotate(double, double, double, double)
	 * @see #rotate(double, double, double)
	 */
	public final void rotate(double angle_, double cx_, double cy_)
	{
		double c = Math.cos(angle_);
		double s = Math.sin(angle_);
		rotate(c, s, cx_, cy_);
	}
	/**
	 * Rotates this transform by the given cosine and sinus of the rotation angle from arbitrary rotation center coordinates.
	 * @param cos_ the cosinus of the rotation angle
	 * @param sin_ the sinus of the rotation angle
	 * @param cx_
	 * @param cy_
	 * @see #multiply(double, double, double, double, double, double)
	 */
	public final void rotate(double cos_, double sin_, double cx_, double cy_)
	{
		// Equal to translate(c), then rotate, then translate(-c). For 90 degrees about (1, 1) on
		// the identity, tx = 2 and ty = 0, and (1, 1) stays fixed.
		multiply(cos_, -sin_, -cos_*cx_+sin_*cy_+cx_, sin_, cos_, -sin_*cx_-cos_*cy_+cy_);
	}
	/**
	 * Scales this transform by the given scale factor.
	 * A factor <1 denotes a scale down.
	 * @param factor_
	 * @see #scale(double, double)
	 */
	public final void scale(double factor_)
	{
		// Right-multiplied, so tx and ty keep their values.
		multiply_XY(factor_, 0, 0, factor_);
	}
	/**
	 * Scales this transform by the given x and y scale factors.
	 * A factor <1 denotes a scale down.
	 * @param factorx_
	 * @param factory_
	 * @see #multiply(double, double, double, double, double, double)
	 */
	public final void scale(double factorx_, double factory_)
	{
		multiply_XY(factorx_, 0, 0, factory_);
	}
	/**
	 * Returns a string representation of this transform
	 *
	 * @return a string representation of this transform
	 */
	@Override
	public final String toString()
	{
		// Prints in column order (xx, xy, yx, yy, tx, ty), which differs from the constructor's
		// argument order.
		return String.format("Transform(%g, %g, %g, %g, %g, %g)", xx, xy, yx, yy, tx, ty);
	}
	/**
	 * Translates this transform by the specified coordinates.
	 * @param dx_ the x translation coefficient
	 * @param dy_ the y translation coefficient
	 */
	public final void translate(double dx_, double dy_)
	{
		multiply_T(dx_, dy_);
	}
	/**
	 * x scale
	 */
	public double xx;
	/**
	 * y shearing
	 */
	public double yx;
	/**
	 * x translation
	 */
	public double tx;
	/**
	 * x shearing
	 */
	public double xy;
	/**
	 * y scale
	 */
	public double yy;
	/**
	 * y translation
	 */
	public double ty;
}
