/*
 * Publishes nine profile-screen bodies as shared composable lambdas, created once when the class
 * initializes: five come from ScreenLambda and four from SingletonLambda. Each SingletonLambda
 * entry reuses its body's trace key, such as 1625844652 for profileLambdaOne at index 8 and
 * -731654567 for profileLambdaFour at index 11.
 */
package app.ui2;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ProfileComposables2 {

    public static final ComposableLambda profileLambdaFirst = ComposableLambdaKt.composableLambdaInstance(-1599181229, false, ScreenLambda.profileFirst);
    public static final ComposableLambda profileLambdaSecond = ComposableLambdaKt.composableLambdaInstance(645377169, false, ScreenLambda.profileSecond);
    public static final ComposableLambda profileLambdaThird = ComposableLambdaKt.composableLambdaInstance(1625844652, false, SingletonLambda.profileLambdaOne);
    public static final ComposableLambda profileLambdaFourth = ComposableLambdaKt.composableLambdaInstance(-1439135172, false, SingletonLambda.profileLambdaTwo);
    /**
     * TzPickerLambda passes this lambda as the content of the text button it shows when a zone id
     * is selected.
     */
    public static final ComposableLambda profileLambdaFifth = ComposableLambdaKt.composableLambdaInstance(-2003303303, false, ScreenLambda.profileFifth);
    public static final ComposableLambda profileLambdaSixth = ComposableLambdaKt.composableLambdaInstance(-170295758, false, ScreenLambda.profileSixth);
    public static final ComposableLambda profileLambdaSeventh = ComposableLambdaKt.composableLambdaInstance(810171725, false, SingletonLambda.profileLambdaThree);
    public static final ComposableLambda profileLambdaEighth = ComposableLambdaKt.composableLambdaInstance(-747235458, false, ScreenLambda.profileEighth);
    public static final ComposableLambda profileLambdaNinth = ComposableLambdaKt.composableLambdaInstance(-731654567, false, SingletonLambda.profileLambdaFour);
}
