/*
 * Decodes 02/03/04-prefixed elliptic-curve points over prime fields into a pair of curve
 * parameters and point, and turns that pair into a JCA EC public key. For compressed input, y is
 * recovered as a modular square root using Cipolla's method, with Fp2Context providing Euler's
 * criterion and the extension-field products. Uncompressed input is range-checked and tested
 * against the curve equation. Equality and hashing use the point together with generator, order,
 * cofactor and curve, and toString prints both coordinates as fixed-width hex.
 */
package com.oplus.sdp.ec;

import com.oplus.sdp.intent.TimeUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.util.Objects;

/**
 * Both fields are final, and the constructor checks nothing, so only points built by decodePoint
 * have passed the range and curve checks.
 */
public final class EcPublicPoint {
    public final ECParameterSpec curveParams;
    public final ECPoint point;

    public EcPublicPoint(ECParameterSpec curveParams, ECPoint point) {
        this.point = point;
        this.curveParams = curveParams;
    }

    /**
     * The first byte selects the format, so encoded must be non-empty, and the curve field must be
     * ECFieldFp or the casts fail. Bad prefixes, lengths and coordinates raise
     * InvalidKeySpecException.
     */
    public static EcPublicPoint decodePoint(ECParameterSpec curveParams, byte[] encoded) throws InvalidKeySpecException {
        boolean valid = false;
        BigInteger y;
        BigInteger root;
        EllipticCurve curve = curveParams.getCurve();
        // Bytes per coordinate, with bits rounded up: a 256-bit field gives 32, so compressed
        // input is 33 bytes and uncompressed input is 65.
        int fieldSize = (curve.getField().getFieldSize() + 7) / 8;
        BigInteger p = ((ECFieldFp) curve.getField()).getP();
        byte prefix = encoded[0];
        if (prefix == 2 || prefix == 3) {
            if (encoded.length == fieldSize + 1) {
                BigInteger x = TimeUtils.readBigInteger(1, encoded, fieldSize);
                if (x.signum() < 0 || x.compareTo(p) >= 0) {
                    throw new InvalidKeySpecException("x value invalid for current curve field element");
                }
                BigInteger coefficientA = curve.getA();
                BigInteger coefficientB = curve.getB();
                // rhs = x^3 + a*x + b mod p is the value y^2 must equal, kept in [0, p) by
                // BigInteger.mod.
                BigInteger rhs = x.pow(3).add(coefficientA.multiply(x)).add(coefficientB).mod(p);
                BigInteger candidate = BigInteger.ZERO;
                // A zero right-hand side has the single root y = 0, so no root search is needed.
                if (rhs.mod(p).compareTo(candidate) == 0) {
                    y = candidate;
                } else if (Fp2Context.powMod(rhs, p).compareTo(BigInteger.ONE) != 0) {
                    throw new InvalidKeySpecException("Invalid point compression");
                } else {
                    Fp2Context fp2Context = new Fp2Context();
                    fp2Context.radicand = rhs;
                    fp2Context.modulus = p;
                    // Cipolla's algorithm: find t such that t^2 - rhs is a non-residue modulo p
                    while (true) {
                        if (candidate.compareTo(p) >= 0) {
                            root = BigInteger.valueOf(-1L);
                            break;
                        }
                        // Example: for p = 7 and rhs = 2, t = 0 already works, since (0 - 2)^3 mod
                        // 7 = 6 = p - 1.
                        BigInteger sqrtNonQuadraticResidue = Fp2Context.powMod(candidate.multiply(candidate).subtract(rhs), p);
                        BigInteger one = BigInteger.ONE;
                        if (sqrtNonQuadraticResidue.compareTo(p.subtract(one)) == 0) {
                            root = candidate;
                            break;
                        }
                        candidate = candidate.add(one);
                    }
                    fp2Context.nonResidue = root;
                    Fp2Context.Fp2Element base = new Fp2Context.Fp2Element(root, BigInteger.ONE);
                    // Raising t + w to (p + 1) / 2 by square-and-multiply leaves a root of rhs in
                    // the real part: with p = 7, rhs = 2 and t = 0 this computes (w^2)^2 = 25 mod
                    // 7 = 4, and 4^2 = 16 ≡ 2.
                    BigInteger exponent = p.add(BigInteger.ONE).divide(BigInteger.valueOf(2L));
                    Fp2Context.Fp2Element result = new Fp2Context.Fp2Element(BigInteger.ONE, BigInteger.ZERO);
                    while (true) {
                        BigInteger zero = BigInteger.ZERO;
                        if (exponent.compareTo(zero) == 0) {
                            break;
                        }
                        if (exponent.and(BigInteger.ONE).compareTo(zero) != 0) {
                            result = fp2Context.multiply2(result, base);
                        }
                        base = fp2Context.multiply2(base, base);
                        exponent = exponent.shiftRight(1);
                    }
                    root = result.real.mod(p).add(p).mod(p);
                    y = root;
                }
                // Pick the root whose parity matches the prefix: 0x02 even, 0x03 odd
                if (y.testBit(0) == (prefix == 2) && y.signum() != 0) {
                    // Since p is odd, p - y is the other root and has the opposite parity: with p
                    // = 7 and root 4, prefix 3 gives 3.
                    BigInteger negated = p.subtract(y);
                    y = negated.signum() < 0 ? negated.add(p) : negated;
                }
                return new EcPublicPoint(curveParams, new ECPoint(x, y));
            }
            throw new InvalidKeySpecException("Incorrect length for compressed encoding");
        } else if (prefix != 4) {
            throw new InvalidKeySpecException(ValueUtils.newStringBuilder("Invalid point encoding 0x").append(Integer.toString(prefix, 16)).toString());
        } else {
            // Input holds the prefix plus two coordinates of fieldSize bytes each, with y starting
            // at fieldSize + 1.
            if (encoded.length == (fieldSize * 2) + 1) {
                int yOffset = fieldSize + 1;
                BigInteger x = TimeUtils.readBigInteger(1, encoded, fieldSize);
                if (x.signum() < 0 || x.compareTo(p) >= 0) {
                    throw new InvalidKeySpecException("x value invalid for current curve field element");
                }
                BigInteger decodedY = TimeUtils.readBigInteger(yOffset, encoded, fieldSize);
                ECPoint decoded = new ECPoint(x, decodedY);
                if (decoded != ECPoint.POINT_INFINITY) {
                    BigInteger affineX = decoded.getAffineX();
                    BigInteger affineY = decoded.getAffineY();
                    BigInteger modulus = ((ECFieldFp) curve.getField()).getP();
                    // Both coordinates must lie in [0, p) and satisfy y^2 ≡ x^3 + a*x + b mod p;
                    // otherwise valid stays false and the point is rejected.
                    if (affineX.signum() >= 0 && affineY.signum() >= 0 && affineX.compareTo(modulus) < 0 && affineY.compareTo(modulus) < 0) {
                        BigInteger coefficientA = curve.getA();
                        BigInteger coefficientB = curve.getB();
                        if (affineX.pow(3).add(coefficientA.multiply(affineX)).add(coefficientB).mod(modulus).compareTo(affineY.pow(2).mod(modulus)) == 0) {
                            valid = true;
                        }
                    }
                } else {
                    valid = true;
                }
                if (valid) {
                    return new EcPublicPoint(curveParams, decoded);
                }
                throw new InvalidKeySpecException("Invalid point coordinates");
            }
            throw new InvalidKeySpecException("Incorrect length for compressed encoding");
        }
    }

    /**
     * Fits the two's-complement bytes of value into exactly size bytes, zero-padding on the left
     * or dropping leading bytes. 255 gives {0x00, 0xFF}, and with size 1, excess is 1, so the copy
     * starts at index 1 and yields {0xFF}. 1 with size 4 lands at offset 3, giving {0, 0, 0, 1}.
     */
    public static byte[] toFixedLength(int size, BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length == size) {
            return bytes;
        }
        byte[] padded = new byte[size];
        int excess = bytes.length - size;
        System.arraycopy(bytes, Math.max(excess, 0), padded, excess <= 0 ? -excess : 0, Math.min(bytes.length, size));
        return padded;
    }

    /**
     * Uses the platform "EC" KeyFactory; a missing algorithm is rethrown as
     * InvalidKeySpecException.
     */
    public final ECPublicKey toPublicKey() throws InvalidKeySpecException {
        ECPublicKeySpec spec = new ECPublicKeySpec(this.point, this.curveParams);
        try {
            return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(spec);
        } catch (NoSuchAlgorithmException e) {
            throw new InvalidKeySpecException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean sameParams = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EcPublicPoint)) {
            return false;
        }
        EcPublicPoint other = (EcPublicPoint) obj;
        ECParameterSpec otherParams = other.curveParams;
        if (!(this.curveParams.getGenerator().equals(otherParams.getGenerator()) && this.curveParams.getOrder().equals(otherParams.getOrder()) && this.curveParams.getCofactor() == otherParams.getCofactor() && this.curveParams.getCurve().equals(otherParams.getCurve()))) {
            sameParams = false;
        }
        return sameParams && this.point.equals(other.point);
    }

    @Override
    public final int hashCode() {
        // Hashes the same five values that equals compares, so equal objects get equal hashes.
        return Objects.hash(this.point, this.curveParams.getGenerator(), this.curveParams.getOrder(),
                this.curveParams.getCofactor(), this.curveParams.getCurve());
    }

    @Override
    public final String toString() {
        // Each coordinate is padded to the field's byte length, 32 bytes on a 256-bit field, and
        // the infinity point prints as INF.
        if (!(this.point == ECPoint.POINT_INFINITY)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append('(');
            buffer.append(SceneUtils.bytesToHex(toFixedLength((this.curveParams.getCurve().getField().getFieldSize() + 7) / 8, this.point.getAffineX())));
            buffer.append(',');
            buffer.append(SceneUtils.bytesToHex(toFixedLength((this.curveParams.getCurve().getField().getFieldSize() + 7) / 8, this.point.getAffineY())));
            buffer.append(')');
            return buffer.toString();
        }
        return "INF";
    }
}
