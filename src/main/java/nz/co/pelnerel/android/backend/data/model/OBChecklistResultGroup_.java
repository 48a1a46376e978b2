/*
 * Describes the OBChecklistResultGroup entity to ObjectBox: its names, entity id, columns, id
 * getter, cursor factory and relations. Each Property records an ordinal, which is its position in
 * __ALL_PROPERTIES, and a property id, which the cursor uses when writing columns. The two
 * RelationInfo fields define checklist as a to-one relation held in the checklistId column, and
 * items as a to-many relation resolved backwards through each item's checklistGroupId.
 */
package nz.co.pelnerel.android.backend.data.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class OBChecklistResultGroup_ implements EntityInfo<OBChecklistResultGroup> {

	public static final Class<OBChecklistResultGroup> __ENTITY_CLASS = OBChecklistResultGroup.class;

	public static final String __DB_NAME = "OBChecklistResultGroup";

	public static final int __ENTITY_ID = 11;

	public static final String __ENTITY_NAME = "OBChecklistResultGroup";

	public static final CursorFactory<OBChecklistResultGroup> __CURSOR_FACTORY = new OBChecklistResultGroupCursor.Factory();

	static final OBChecklistResultGroupIdGetter __ID_GETTER = new OBChecklistResultGroupIdGetter();

	public final static OBChecklistResultGroup_ __INSTANCE = new OBChecklistResultGroup_();

	public final static Property<OBChecklistResultGroup> id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");

	public final static Property<OBChecklistResultGroup> guid = new Property<>(__INSTANCE, 1, 2, String.class, "guid");

	public final static Property<OBChecklistResultGroup> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

	/**
	 * Ordinal and property id are not always equal: resultGuid has ordinal 3 but id 5. Code that
	 * needs the id should therefore read .id, as the cursor does, and not use the array position.
	 */
	public final static Property<OBChecklistResultGroup> resultGuid = new Property<>(__INSTANCE, 3, 5, String.class, "resultGuid");

	/**
	 * The entity has no checklistId field. Its value is the checklist ToOne's target id, which the
	 * cursor's put writes.
	 */
	public final static Property<OBChecklistResultGroup> checklistId = new Property<>(__INSTANCE, 4, 4, long.class, "checklistId", true);

	/**
	 * The order here follows the ordinals 0 to 4 given above.
	 */
	public final static Property<OBChecklistResultGroup>[] __ALL_PROPERTIES = new Property[]{
			id,
			guid,
			name,
			resultGuid,
			checklistId
	};

	public final static Property<OBChecklistResultGroup> __ID_PROPERTY = id;

	public final static RelationInfo<OBChecklistResultGroup, OBChecklistResult> checklist =
			new RelationInfo<>(__INSTANCE, OBChecklistResult_.__INSTANCE,
					checklistId, new ToOneGetter<OBChecklistResultGroup, OBChecklistResult>() {
						@Override
						public ToOne<OBChecklistResult> getToOne(OBChecklistResultGroup entity) {
							return entity.checklist;
						}
					});

	/**
	 * items has no column of its own. A group's items are the OBChecklistResultItem rows whose
	 * checklistGroupId holds this group's id, and the second getter returns the item's
	 * checklistGroup so that both sides stay linked.
	 */
	public final static RelationInfo<OBChecklistResultGroup, OBChecklistResultItem> items =
			new RelationInfo<>(__INSTANCE, OBChecklistResultItem_.__INSTANCE,
					new ToManyGetter<OBChecklistResultGroup, OBChecklistResultItem>() {
						@Override
						public List<OBChecklistResultItem> getToMany(OBChecklistResultGroup entity) {
							return entity.items;
						}
					}, OBChecklistResultItem_.checklistGroupId,
					new ToOneGetter<OBChecklistResultItem, OBChecklistResultGroup>() {
						@Override
						public ToOne<OBChecklistResultGroup> getToOne(OBChecklistResultItem entity) {
							return entity.checklistGroup;
						}
					});

	@Override
	public Class<OBChecklistResultGroup> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public String getEntityName() {
		return __ENTITY_NAME;
	}

	@Override
	public String getDbName() {
		return __DB_NAME;
	}

	@Override
	public Property<OBChecklistResultGroup>[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	@Override
	public Property<OBChecklistResultGroup> getIdProperty() {
		return __ID_PROPERTY;
	}


	@Override
	public IdGetter<OBChecklistResultGroup> getIdGetter() {
		return __ID_GETTER;
	}

	@Override
	public CursorFactory<OBChecklistResultGroup> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public int getEntityId() {
		return __ENTITY_ID;
	}

	/**
	 * A null id maps to 0, the value the store treats as not yet stored.
	 */
	static final class OBChecklistResultGroupIdGetter implements IdGetter<OBChecklistResultGroup> {
		@Override
		public long getId(OBChecklistResultGroup object) {
			Long id = object.id;
			return id != null ? id : 0;
		}
	}

}
