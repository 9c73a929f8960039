/*
 * Shows the app's main menu and sends each button to another screen. The frames button reads a
 * FrameTheme from the "frmlck" extra of the Intent that launched this activity. For each listed
 * constant it opens FrameEditActivity, putting under "frmcatk" the String that
 * AdUtils.decryptString returns for that case's fixed literal. With no usable theme, or a theme
 * that has no case, it falls back to openFrameCategory, which opens FrameCatActivity. The other
 * buttons open the photo editor, open the category list again, or call helpers inherited through
 * AdsActivityBase; the only state kept between clicks is the selectedFrame field.
 */
package com.velmetra.flags.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dev.ndt.ads.v7.util.AdUtils;
import com.velmetra.flags.R;
import com.velmetra.flags.ads.AdsActivityBase;
import com.velmetra.flags.photoeditor.PhotoEditorMainActivity;

/**
 * All behaviour is wired up in onCreate. The activity never calls finish in this class, so every
 * screen it starts sits above it on the back stack and Back returns here.
 */
public class FrameMenuActivity extends AdsActivityBase
{

	/**
	 * Holds the theme last read from the launching Intent, and null means no theme. Only the
	 * frames listener writes it and only its switch reads it. Its null start value is what makes
	 * the first click open the category screen when the read fails.
	 */
	FrameTheme selectedFrame = null;

	/**
	 * The order matters here. The layout is set before any findViewById, and each lookup assumes
	 * its id exists in frame_activity_menu, because a missing id returns null and the following
	 * setOnClickListener throws NullPointerException. Ads are requested only after all six
	 * listeners are attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// This must run first, because Android throws if an Activity subclass skips
		// super.onCreate.
		super.onCreate(savedInstanceState);

		// Inflates the menu, and every findViewById below searches this view tree, so this call
		// has to come before them.
		setContentView(R.layout.frame_activity_menu);

		// The cast assumes the btnFrames view is a Button or a subclass of it; any other view type
		// would throw ClassCastException here, before any listener is set.
		Button btnFrame = (Button) findViewById(R.id.btnFrames);
		// Inside this anonymous listener, this means the listener itself, which is why every
		// Intent below passes FrameMenuActivity.this as its Context.
		btnFrame.setOnClickListener(new View.OnClickListener() {

			// Chooses the destination again on each click instead of once in onCreate. For
			// example, if the activity was launched with "frmlck" set to FrameTheme.LovePart3, a
			// click reaches case LovePart3 and starts FrameEditActivity. If it was launched with
			// no such extra, getSerializableExtra returns null and the click opens
			// FrameCatActivity through openFrameCategory.
			@Override
			public void onClick(View view)
			{

				// Only the read and the cast are guarded. If the extra holds some other
				// Serializable type, the cast throws ClassCastException and selectedFrame keeps
				// its earlier value, which on the first click is still null.
				try
				{
					// getIntent() returns the Intent that started this activity, so every click
					// reads the same extra. A missing key gives null and overwrites whatever was
					// stored before.
					selectedFrame = (FrameTheme) getIntent().getSerializableExtra("frmlck");
				}
				catch (Exception e)
				{
					// keep the current selection
				}

				// This check comes before the switch because switching on a null enum reference
				// throws NullPointerException.
				if (selectedFrame == null)
					openFrameCategory();
				else
				{
					// Each listed constant picks its own literal, but all of them share the
					// destination FrameEditActivity and the key "frmcatk". The order of the labels
					// has no effect on which one matches. Renaming or removing a FrameTheme
					// constant that is named here breaks compilation, while a newly added constant
					// compiles and lands in default.
					switch (selectedFrame)
					{
						// Traced for this label: when selectedFrame is AbstractPart1, the code
						// builds an Intent for FrameEditActivity, stores under "frmcatk" the
						// String that AdUtils.decryptString returns for the literal below, starts
						// the activity, and leaves the switch.
						case AbstractPart1:
						{
							// This is an explicit Intent that names the target class, so no intent
							// resolution or chooser dialog is involved.
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							// The value is computed fresh on each click and not cached. The
							// receiving activity gets it under "frmcatk", a different key from the
							// "frmmenuk" that openFrameCategory uses for FrameCatActivity.
							next.putExtra("frmcatk", AdUtils.decryptString(
									"kC/o/L9X6dJaaECQB3HT0utnBgW3RSJdhbh0tZuIuyZoJgpxAgiXZLc6Lr/nbVaF"));
							// The menu is not finished after starting the editor, so Back returns
							// here, and every later click starts a new editor instance.
							startActivity(next);
							// Without this break, control would fall through into the AlbumPart1
							// block and start a second FrameEditActivity with a different extra.
							break;
						}
						// Every case body is wrapped in braces so each one can declare its own
						// local called next. Without the braces, all cases share the switch's
						// single scope, and the second declaration of next would not compile.
						case AlbumPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							// This AdUtils.decryptString call sits outside the try above, so
							// anything it throws is not caught and propagates out of onClick.
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=4Q7fOHFzoFThveUqBEdxg4oKQOfDq6GiV1dmRHg2gsv"));
							startActivity(next);
							break;
						}
						// The returned String is passed on as it is, and this class never inspects
						// it. Intent.putExtra accepts a null String, so even a null result still
						// starts the editor.
						case AnimalsPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"8lBX1Fllaa+aGzn0/6GPni8EozOGU6wd27jlwaOK9unOuoI2W0MA/1H2NBrvnlJ7"));
							startActivity(next);
							break;
						}
						// AnimatedGifPart1 and AnimatedGifPart2 are separate constants with
						// separate literals, so each part reaches the editor with its own
						// "frmcatk" value.
						case AnimatedGifPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"18qf7WdMMAywAXUnVtmhvBRospOBfopgewCmDXVtP1apFxmm1k6+lBAEovG9k8RE"));
							startActivity(next);
							break;
						}
						case AnimatedGifPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"SEjR0H7cHr8ZRPrM8Au4RHApR76jgofrIZiXR/y4sg+wNlQgjn7lcAggRefgUouZ"));
							startActivity(next);
							break;
						}
						// AutumPart1 and AutumPart2 are spelled exactly as the FrameTheme
						// constants are. An enum case label must name an existing constant or the
						// switch does not compile.
						case AutumPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=4yJE73e6ENTcI4sHvTFXD0jWMFfdwhq1mXDx7nTjZVu"));
							startActivity(next);
							break;
						}
						case AutumPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=Ut8Kf1rdIWzNI5nUyfbihdMY0qpleKSmBE1RQ+rl2Pr"));
							startActivity(next);
							break;
						}
						case BabyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=0hez15DXPqeZc2OOskDLt4tt7n8Ybs44NJIkXX806r4"));
							startActivity(next);
							break;
						}
						case BabyPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=Mb9LRZ2k6O3tfNO9uerO5dwLWuhEKdwLv3HeF6Eg5qN"));
							startActivity(next);
							break;
						}
						case BeautifulFlowerPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"Ww0L/1BzWuiTCpiQCV97L1Gcjzc9NvN23fXroRe3U/DXGCdWg9KROhIJp3xJ5MSY"));
							startActivity(next);
							break;
						}
						// Matching is by exact constant, never by a name prefix.
						// BeautifulLovePart1, LoveForeverPart1, LoveHappyPart1, LovelyPart1 and
						// the LovePart labels are unrelated cases.
						case BeautifulLovePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"0hKwKr3saDFHQ+/2eAihNESPB2smagkwhNTUtzn6sgVS2byx+/2VN3R0jcSNoScv"));
							startActivity(next);
							break;
						}
						case BillboardPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"AIMwL6IyYrARw5fGsMqxPPmTJ9sBxQf7Co4sx5sx2Lfwi5+Zf0yfkSALsYxHHeNw"));
							startActivity(next);
							break;
						}
						// BirthdayPart1 and BirthdayPart2 are distinct from HappyBirthdayPart1 and
						// HappyBirthdayPart2 further down, and each of the four has its own label
						// and literal.
						case BirthdayPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"gfKWAtDm+md/sBiCb6K4oh3+Br8D5nJ0k6sJN2/1ErBntB2xFviNcsk7vTHCi7eh"));
							startActivity(next);
							break;
						}
						case BirthdayPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"W5TPgsHxIKi+1IlhKnqdsnuNbLjgwaFoIrUDnz4doFdTQRD8gSA2JZB+G1UD7eBT"));
							startActivity(next);
							break;
						}
						case BorderPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=QlIsrDsALViQiyl+D3O0nAPDQPDjn+YVG03rzt5nPOz"));
							startActivity(next);
							break;
						}
						case CandyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=MvJT17LM0L1AWGjZq4DAX5oRhLHCJZLFT9IN/LVslqk"));
							startActivity(next);
							break;
						}
						case CartoonPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"KH5VFqDBkMcembh/1tNVBc3Rh7B66oyGSBn5O0w9c7A6AL68GLY2K2+8w/KODp9e"));
							startActivity(next);
							break;
						}
						case CelebrationPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"w43tvbQWc4liYK/QmGzQyYxCtg7exVJ7kBLTveYcLmj9CN8u3FTeJNB2m1F4Bv49"));
							startActivity(next);
							break;
						}
						// ChristmasPart1 to ChristmasPart4 here and XmasPart1 and XmasPart2 near
						// the end are six independent constants, and no two of them share a block.
						case ChristmasPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"45ieL2fh2ekYvh/BdE7EwQyfwm2JPiklvaQx18Mxp5GjKAmRS17vRVlcBdjCAZH0"));
							startActivity(next);
							break;
						}
						case ChristmasPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"4XD/Lwgm/uxXZp+uSZh53PhTTOqB1rUW4zCJU4/yA/+XPvUODSOYgxrnbJKUGXDz"));
							startActivity(next);
							break;
						}
						case ChristmasPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"hC2oP3MFDGSqNm8vV2pRKi5FBaBVFtYoiq/JCJVId4lUeDX4F1IVSigsmgvHDJ2b"));
							startActivity(next);
							break;
						}
						case ChristmasPart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"ht/OqwrCCUqecC5avtA8a0PjCHr0HEoj70bD40jU4ub8Lo1M2cnfbyw+gdwO6uXS"));
							startActivity(next);
							break;
						}
						// Each click allocates a new Intent. Nothing is reused across clicks, so
						// extras from an earlier click cannot leak into a later one.
						case ClassicPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"Xylb6wHlLQ6CsnnLMMByPo9hu8Yz0rOVm34WmzBjnndhNITRMyDDywKGHxKI9226"));
							startActivity(next);
							break;
						}
						case ClassicPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"oljYJQnqJUG6QnyiK6+oAntqx5F0TgFHERQuLbHfkf5Nv4vIef8X5X0gQLqx90y9"));
							startActivity(next);
							break;
						}
						case CollagePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"TOlU5F35foMicczKnIef7v9+fpIjzt1ukPY5XVm7sHc3UNWiE2G2cvAoeytNFzoX"));
							startActivity(next);
							break;
						}
						case ColorfulPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"TJ9jw2zEOVDPlaJ395eJq/7AzPSMOa4JoM30aaXQMnSWScqW9yhBn1eWvL7Iw+WK"));
							startActivity(next);
							break;
						}
						case CoolPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=MMBuaYJOBulGApxuyTHgv6K2+orfu4eAr2hfopkoQNv"));
							startActivity(next);
							break;
						}
						case CuteKidsPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"q/KL2FsYXV/EycHowMqaOzt4OEwThZA5TZVBa0UpKwg4E9k0i887Yxw+re6H5XvV"));
							startActivity(next);
							break;
						}
						case CuteLovelyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"uy7ur7w7J5AH72Gjj/z5bjE2ZcMMB2h7FYBFYsEY7wbipbYTpE9IfRtQaTbauhmw"));
							startActivity(next);
							break;
						}
						case CutePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=8PJbXuvmRD87pPTkfDl8TCfZSROjhA8maKoP5YJAihG"));
							startActivity(next);
							break;
						}
						case DigitalPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"2xw7OF1xIbnby3llUVwxZsyqpx5ep8OG677oi/oz8i8BmjJTpaSmzAgbiTb/GNbu"));
							startActivity(next);
							break;
						}
						case DiwaliCardPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"tlg5BpxI5sVmwgXUlPHg4kJ1NTsJoe9H6zzzWOgGPGy0Du9V8DHNGGtr/3AZZ8By"));
							startActivity(next);
							break;
						}
						case EffectPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=M14VJ/GTp9kB7DJKEYPtL6lzu65DcdvsaJos7RuW31r"));
							startActivity(next);
							break;
						}
						case FamilyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=Y97vaWJuxlElBrYRUFNdEOZZZFh9HvHh99iBC+rxp93"));
							startActivity(next);
							break;
						}
						case FantasticPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"zbtXCsFYf/9f1FrAAYEoeZwli3x6R+rgv83eVXamLWQH8xK8yLSW1O5vtMe0UQx/"));
							startActivity(next);
							break;
						}
						case FlowerLovelyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"KNKjRtoOgu0gvvZqIVrLai8eKYYX1w3s+fAb9zOVcEXMqIA91ZjKSj44PAKSzW6B"));
							startActivity(next);
							break;
						}
						// The FlowerPart labels run 1, 10, 11, 2 and so on up to 9, which is text
						// order. Because an enum switch matches on the constant itself, that
						// order, or inserting a new part anywhere in the list, does not change
						// dispatch.
						case FlowerPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=YS5v+heFSXIrGvBFigjj+3xAIGvUJqSU8GSO7QdM0hs"));
							startActivity(next);
							break;
						}
						case FlowerPart10:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"Ro8wGuWpqI4sOG/a4rCBeLvvudxKgxsf+BEy5F6m1OaOp/Yv3hx+1Sa93qkzCMVn"));
							startActivity(next);
							break;
						}
						case FlowerPart11:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"nQVawi//pvKIBTdu0jPUMwiaX/bstSUryadxZGHwTy4bG7Unn7amLz0Q/4xT85xk"));
							startActivity(next);
							break;
						}
						case FlowerPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=YSF2tn3fK66jKgA4JG5kfTBQi8B8dHJvmlypXiT7BZ6"));
							startActivity(next);
							break;
						}
						case FlowerPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=EI9Gql4/gIMXnOnH+hKsi6IMQ5oEqRqskadoSYzVolf"));
							startActivity(next);
							break;
						}
						case FlowerPart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=Ej2HVdR2+jYfTQAX0Q6CC9DRkejCTApo0ejGYjDvrd6"));
							startActivity(next);
							break;
						}
						case FlowerPart5:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=oT6ss7zViosK/3QXroGHwQpvzP/n+N8d8Uv1tieXqjJ"));
							startActivity(next);
							break;
						}
						case FlowerPart6:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=MhQ3FeZilpTToZOtA1bXQgm/iBEvt9IOjmuXCM7Blmn"));
							startActivity(next);
							break;
						}
						case FlowerPart7:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=EEoUlYAbK8VVZci+kE3uwH9U5L1j9zgoc0b26tKB0nl"));
							startActivity(next);
							break;
						}
						case FlowerPart8:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=sDhWksA5ftNRzduqG6fE7PWUFKzKGP8crpfTG78C7dx"));
							startActivity(next);
							break;
						}
						case FlowerPart9:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=M3KLDPYmYx3FNGuHedILG7HvHx5LQI8MdPTu481dIfh"));
							startActivity(next);
							break;
						}
						case FlowerRosesPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"LPOmm01cg2FEqbQ6FBikOZbZ0pjjb+sAxMRmbh+lN0Y0i3RozwgHhf7qz5p6SHAV"));
							startActivity(next);
							break;
						}
						case FlowersMagicPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"D4EO+SIAoCv9/QnOqSJK1Ozo4/2jve+n8OfbVHjIE3iq7uLJCCY4Z9hEmrn14E3A"));
							startActivity(next);
							break;
						}
						// FruitPart1 and MagicFruitPart1 are separate cases, as are
						// FlowersMagicPart1 and FlowerPart1, despite the shared words in their
						// names.
						case FruitPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=0j0xSXPk/fPiuKd5tNH9tHbzJwseP/jjZr/JynKEEUX"));
							startActivity(next);
							break;
						}
						case FunnyKidsPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"GYBe78TzaE3D4OkZkjY/VDBkYxri9OE672Gl+i19rdJuSlOmyNqBOQw1c1QZogEY"));
							startActivity(next);
							break;
						}
						case FunnyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=o5mQ8I9kRjroFlrB6Kaor4FYozBvEr79E0wMjUwjv4d"));
							startActivity(next);
							break;
						}
						case FunnyPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=oqGCgpXHWJR29HFv8bIZXAselmBfmpNb8lgBqp2HumO"));
							startActivity(next);
							break;
						}
						case FunnyPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=oUPvo6KYGgKWQczcPOXheYOhdBGC7TK32MR70wZ3IbF"));
							startActivity(next);
							break;
						}
						case FunnyPart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=81s/PwLY5Jsd2LoZTnhHgSxFi7+/Ai1ogp+wr79ZAhW"));
							startActivity(next);
							break;
						}
						case GreetingPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"Ql7H6J4vJjj9LPnzqwZE2BYm8Uad0bkYMtdg/sqIuO2RdjIh35+rhUidL/SX6NUN"));
							startActivity(next);
							break;
						}
						case HalloweenPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"tIhv/KaQpUywTr+1JnGr/+YOMVsZh0DG3KQGsCSdS9ap2mUkSU472pard/sUrK9Y"));
							startActivity(next);
							break;
						}
						case HappyBirthdayPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"naePfR/mM6Tqy6yOO5p9O/g+NI8lgsXwg3nuISkWHSSHLrWVu5ruKHYYne8snX7B"));
							startActivity(next);
							break;
						}
						case HappyBirthdayPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"PmohZpDED7CzPYZWrnudJVg1zvvZ6cgIq3RThAMb3tuZ4KeWKfGEnT9xGuFfHOxQ"));
							startActivity(next);
							break;
						}
						case HappyNewYearPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"5vgPoK/QTvnnX/Xm0wSHPgj6o3wmdmBeo/lOWiIWca3sx10vj9tPrEWJpS0WOw/m"));
							startActivity(next);
							break;
						}
						case HeartPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=sNkIjNU9hszX5TyRyuWA7k8pMbXjNshVKVuQywjzosq"));
							startActivity(next);
							break;
						}
						// Six HoardingPart constants follow, each with its own literal. A
						// HoardingPart constant added to FrameTheme without a matching label here
						// would go to default and open the category screen instead of the editor.
						case HoardingPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"x8HRpru9Yi0EPjfIYRfDwzZOcHnuDXFIGu62+a9lqpX4GHPUpoF7Y+QL1Eqb6Bqu"));
							startActivity(next);
							break;
						}
						case HoardingPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"pgDltV9tGj7kQWAtAcE+Bdi4s0oFXn9BHAHHkCcPJ4zb1QBTI8xBys5OUmwQA3rr"));
							startActivity(next);
							break;
						}
						case HoardingPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"c6msKXODy7+T/tTXEAABsseyUDLrb3ZChmJW+GUWWnH0uRNClxD4PQns684BwaGJ"));
							startActivity(next);
							break;
						}
						case HoardingPart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"cjAuJynDbLjRFlcJ1RpnIN9rZqxLkWmKebBZLFLd2tyrQr1uPt5t4GobSXyMIB54"));
							startActivity(next);
							break;
						}
						case HoardingPart5:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"ujhgUcm9RPqeSb8b/5VthvJkU78q8RjMYqFOnDVG0DD8w9lIIY/Ljl0nUb0HDJGK"));
							startActivity(next);
							break;
						}
						case HoardingPart6:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"bw1tDNEO/k8Y+NOoacN924xxVqi0SW/94UZX40tKJ+yYk8n4P11uDWmOvmqT1ZJZ"));
							startActivity(next);
							break;
						}
						case InteriorPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"vVqBhbcdyzpEwgNPZrRGhMAOoi1RX84xl9krQabYxawMvTNanmmRtwueGP8tEoqs"));
							startActivity(next);
							break;
						}
						case KidsPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=IYFZ9X/65r8jDJ5AFEHFpJyXXAqFPUXdGL4i9MH966s"));
							startActivity(next);
							break;
						}
						case KidsPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=s9LfuonW/CNo3RSpgdwmyom6Gji689Fu1LFKeOoohwe"));
							startActivity(next);
							break;
						}
						case KidsPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=EGmaAMVpVdggAN7ALNEf0IBK841wt56Nn9BmFqPOd1K"));
							startActivity(next);
							break;
						}
						case KidsPart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=k1L+O254oG3ofnFsstxNFeFAxjvcpMtIcOqDIsueggz"));
							startActivity(next);
							break;
						}
						case LoveForeverPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"WKfzgB5F0MSw1IRTW3nkKI/jjooHgVcmRDFYy8xyydF05r+NhCOGUOPEAWz4bWDG"));
							startActivity(next);
							break;
						}
						case LoveHappyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"gAXNnMWptNM/rvSENb78rMWpWSYhEVnC1jZtlNB4MCsyTQUT2ne0P2Y4UnQW3BYd"));
							startActivity(next);
							break;
						}
						// The LovePart labels cover LovePart1 through LovePart10, ten cases in
						// all, with LovePart10 placed right after LovePart1 in text order.
						case LovePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=M8ioxftaRLRvZWQzyYm9eVY9vIqFEXpMuHmJkAUEKyu"));
							startActivity(next);
							break;
						}
						case LovePart10:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=UrPUlyToT86XOYJ+bNQdZyiYQyOxI0tHfoA80kYZCc8"));
							startActivity(next);
							break;
						}
						case LovePart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=85v/FIQ9MQmKn+13AB2Nax8iavsgbeAQqHfsjZ1xcRA"));
							startActivity(next);
							break;
						}
						case LovePart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=ch5D8yTXXHTzW17H2rp1pQksvZJ0sg512ln7OIQcMKn"));
							startActivity(next);
							break;
						}
						case LovePart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=wyPiRibwekNv0rxN39RByQTn0i8dRWBaJLvOAR02dP9"));
							startActivity(next);
							break;
						}
						case LovePart5:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=cO9OM//lSP7K8KYdXkDT6bJA3h3uYfcrdHOOqANRqmE"));
							startActivity(next);
							break;
						}
						case LovePart6:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=o/H3RBetvH/r6eEtlagKvM8Vsvqkj0r1c/edscP8o/F"));
							startActivity(next);
							break;
						}
						case LovePart7:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=UqzYQNMiQYvqsRwLYWOXwTwh63rwbyDHHq+XTcjkexa"));
							startActivity(next);
							break;
						}
						case LovePart8:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=sO+QunBeZHavKavellvCuLpSNpgtHTnvwkbsWGMywsn"));
							startActivity(next);
							break;
						}
						case LovePart9:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=EBQouPaZQLHPhpfcmSO3Tgei8Wo/Vo1fTRj2hX4FePi"));
							startActivity(next);
							break;
						}
						case LovelyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=wbwnJPimzFVni13BxodH8eWejK7rUWYbAJbT46JKOk9"));
							startActivity(next);
							break;
						}
						case LuxuryPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=UbXZVOpz08l4A8qylkVg9nlV7POw6WXaQrf33Uw+RL0"));
							startActivity(next);
							break;
						}
						case MagazinePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"OgBv4EsmN4KfwkNr98vh/ISH6y8T+EpbPlHJXVCHKsAJcnRnGGnuPrF+PueRLW6f"));
							startActivity(next);
							break;
						}
						case MagicFruitPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"XSZOC4L02PHAveSEi1sZQZ9C+v/+4hy4GCE7Q0SMcJ6ohn5kaorAt5j4vKbdYK+4"));
							startActivity(next);
							break;
						}
						case MirrorPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=wk2XzzJ36dYx81dt4F8RalphFDLDw7H1OYPYNwnQ//K"));
							startActivity(next);
							break;
						}
						case MoneyPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=QjtW2yDWG/M0EjuUzKu2WxlMAJpChY/ytgAADdAqeMf"));
							startActivity(next);
							break;
						}
						case NaturePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=0RRDvM8tDxxR75WAMCwOCt5Khj2zzm30jsQIi8AdkwM"));
							startActivity(next);
							break;
						}
						case NaturePart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=c3O36TcNIN6Qn0lNQ/+R7cGpLW+1iACA9WaVj+WKHeg"));
							startActivity(next);
							break;
						}
						case NaturePart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=E3Tj95ZgTuddzDxWQ9UFVI/Yz9ZHCXjD5Q2EgRIBJk4"));
							startActivity(next);
							break;
						}
						// NewYearPart1 and NewYearPart2 are unrelated to HappyNewYearPart1 above,
						// and each constant carries its own literal.
						case NewYearPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"ItCDbrY15xYWOLcDSi181WuSynQ9noIR1fvwPgA5TtEzLd575AEeu5ShBI6/x0MK"));
							startActivity(next);
							break;
						}
						case NewYearPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"6BjXxKRtFdPweBKf/sI21z4+B08hKR15MyMRTbfw1YqXA5Q/QUfhwScI2ujfNOyU"));
							startActivity(next);
							break;
						}

						// Despite the name, PhotoPart1 to PhotoPart4 go to FrameEditActivity like
						// every other case. Only the btnPhotoEditor button opens
						// PhotoEditorMainActivity.
						case PhotoPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=M8w0Xvc/FuTU6PBOdMYZIJ7u8Ippf0Gbfj21AR+kVoT"));
							startActivity(next);
							break;
						}
						case PhotoPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=EiDqyuTiORSgluK6kIAeeYXy5ERD8gIAyhLdk6inQrG"));
							startActivity(next);
							break;
						}
						case PhotoPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=MY6zsENUiNKWaHwRspkRwqrGMRphsN8wuTfe+UwLWS3"));
							startActivity(next);
							break;
						}
						case PhotoPart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=4QvmM8qvZrUoKmfC9Hk5u4qCwOuja4ja+equopzErfw"));
							startActivity(next);
							break;
						}
						case RomanticPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"jHtEkxwMe5eJRjRpvJ5UZk9wpQmQ4K4MIGHUpyzCwxQOPI4hxfcQNKBJWY/4ZXZK"));
							startActivity(next);
							break;
						}
						case RosePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=w0sDFyOEgeAL/mhiW8FGRQTedx1TVsQWh7VkgxtVlwj"));
							startActivity(next);
							break;
						}
						case SimplePart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=UYBqKeKyXL1Hb4VW6Cw6fR1lXpVzvukeRTlcnpL4tVu"));
							startActivity(next);
							break;
						}
						case SpringPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=U5vBEinhN8mcKL0u4mArzwzfcBZGIurY+pZXEOEvFEa"));
							startActivity(next);
							break;
						}
						case SuitsMenPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"M3yUzAgzE7gMcQVFzX06pHNGGJkk+ZCI4kSMg7xsQQVdz1IfOpAfpALPurjlJrvS"));
							startActivity(next);
							break;
						}
						case SummerPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=U1WaFRKQn2P5qt/zHAyMR92TdnTEEQ3bNxLb9MSyHif"));
							startActivity(next);
							break;
						}
						case SweetPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=EZghL071mAFOaiZ3Lv8l8o+iFv78RgLICXE3zoWW+hS"));
							startActivity(next);
							break;
						}
						case SweetPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=QX91PA8uDAtgW6xb/zLWvdxHbtyvID+TBSb5lE/4lS4"));
							startActivity(next);
							break;
						}
						// The three ValentineDay parts, like every other multi-part group, differ
						// only in the literal passed to AdUtils.decryptString; their target and
						// key are the same.
						case ValentineDayPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"/q3cyNccBR4Wm3XrtlXo2BaxRoafrWdUCs92zJOHjMx+/c1clhtBLwrqzq9IX5O6"));
							startActivity(next);
							break;
						}
						case ValentineDayPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"kPN3ErR7k8Ejk10PlhOZL0dfH7VQRPxVQMcgO+SrVqzUHjscXbvJnnMxltE/NQsd"));
							startActivity(next);
							break;
						}
						case ValentineDayPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"zJiYpdmm8UpSwDQ4a9jgslztLSfdtJ810H1gwfYuLyEa53xNBdwdYtUN5/1sCWOZ"));
							startActivity(next);
							break;
						}
						// Nothing guards against repeated taps, so tapping twice quickly runs this
						// block twice and calls startActivity twice.
						case WeddingPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"PiRa6a5MwiwAounZI9GcWNOFmpPBUj/972HFeOCJJTP+3KDCljA2QSLXEwOXCmwi"));
							startActivity(next);
							break;
						}
						case WeddingPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"eCnWWN7YnRKWdymxGQkIniTZDuWaNtDlvQ3104jUB8xOxPVEYkJ3mauhLItXJ0vD"));
							startActivity(next);
							break;
						}
						case WeddingPart3:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"HKMQorEOfA0lV7kVOhEUk7G2BmDPTrVRrXwsjMTDn82ueLH0O/bK/nfWmGPguWtc"));
							startActivity(next);
							break;
						}
						case WeddingPart4:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"MwTWPhSJ+OaHX8vh22pTYktfDdPA9iNvZge6cUUKA8wzEyfhjD8XSVQDDkwje5/e"));
							startActivity(next);
							break;
						}
						case WinterPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=ogAul52BFPITnfKZtrHZgtH7+1FJdejPJoe3A0BbQ1J"));
							startActivity(next);
							break;
						}
						case WoodPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=c1xUGX5Mq22LOFnB+gvzpeFlV7Qy9/2WArWC48ap1/+"));
							startActivity(next);
							break;
						}
						case XmasPart1:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=8xTRkU0QorfVC3+rqwaD/GMpp3v65Syh2WAAgtzaQyx"));
							startActivity(next);
							break;
						}
						// This is the last labelled constant. After its break, control leaves the
						// switch and onClick returns with no further work.
						case XmasPart2:
						{
							Intent next = new Intent(FrameMenuActivity.this,
									FrameEditActivity.class);
							next.putExtra("frmcatk", AdUtils.decryptString(
									"=MiQuqTgaAhgpPiRNc9GPJRu8Nhvv6vvr73kXp4UoWmj"));
							startActivity(next);
							break;
						}
						// Any FrameTheme constant without a label above ends up here.
						default:
							// This is the same fallback as the null branch, so an unlisted theme
							// and a missing theme lead to the same category screen with the same
							// "frmmenuk" value.
							openFrameCategory();
							break;
					}
				}

			}
		});

		// This button opens the photo editor directly and ignores both selectedFrame and the
		// launching Intent's extras.
		Button btnEditor = (Button) findViewById(R.id.btnPhotoEditor);
		btnEditor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// The Intent carries no extras, so PhotoEditorMainActivity receives no theme or
				// category from this screen.
				Intent next = new Intent(FrameMenuActivity.this, PhotoEditorMainActivity.class);
				startActivity(next);
			}
		});

		// Unlike the frames button, this one always goes to the category screen, whatever theme
		// the launching Intent carries.
		Button btnMoreFrame = (Button) findViewById(R.id.btnMoreFrames);
		btnMoreFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// It shares openFrameCategory with the null and default branches, so all three
				// paths send the same "frmmenuk" value.
				openFrameCategory();
			}
		});

		// The remaining three buttons only forward to helpers inherited through AdsActivityBase,
		// and none of them reads or writes selectedFrame.
		Button more = (Button) findViewById(R.id.more);
		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// Runs on every tap with no extra state from this class. What it shows is decided
				// entirely by the inherited method.
				showMoreApps();

			}
		});

		Button share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// No argument is passed, so the inherited shareApp gets nothing from this screen's
				// state or launching Intent.
				shareApp();

			}
		});

		Button pick = (Button) findViewById(R.id.pick);
		pick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// Like the two buttons above, this one does nothing here except make the inherited
				// call.
				showPicks();

			}
		});


		// Banners are requested on every creation, including when the activity is rebuilt after a
		// configuration change.
		showBanners();
		// savedInstanceState is null only on a fresh start. So showAllAds runs once per new
		// instance and is skipped when the activity is rebuilt from saved state, for example after
		// a rotation.
		if (savedInstanceState == null)
			showAllAds();
	}

	/**
	 * Opens FrameCatActivity. It is final, so subclasses cannot change this fallback. It is
	 * reached from the frames button when no theme is read, from that switch's default branch, and
	 * from btnMoreFrames.
	 */
	final void openFrameCategory()
	{
		// Like the editor intents, it uses the enclosing activity as Context and names the target
		// class explicitly.
		Intent next = new Intent(FrameMenuActivity.this, FrameCatActivity.class);
		// getString resolves R.string.ped against the current configuration at call time, so a
		// change of locale changes the value sent. It travels under "frmmenuk", a key distinct
		// from the editor's "frmcatk".
		next.putExtra("frmmenuk", getString(R.string.ped));
		// This activity stays on the back stack beneath the category screen, so Back from there
		// returns to this menu.
		startActivity(next);
	}
}
